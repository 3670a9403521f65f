package me.tutu.robot.mvp.presenter;

import me.tutu.robot.mvp.contract.ChatroomContract;
import me.tutu.robot.presenter.PlaceholderPresenter;

/**
 * The chatroom settings screen's presenter: it makes no requests.
 */
public class ChatroomPresenter extends PlaceholderPresenter {

    public ChatroomPresenter(ChatroomContract.ChatroomView view) {
        super(view);
    }
}

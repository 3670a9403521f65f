package me.tutu.robot.mvp.contract;

import me.tutu.robot.contract.EmptyContract;

/**
 * The chatroom settings screen makes no requests of its own.
 */
public interface ChatroomContract {
    // view
    interface ChatroomView extends EmptyContract.EmptyView {
    }
}

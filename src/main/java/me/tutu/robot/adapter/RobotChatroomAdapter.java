/*
 * Lists chatrooms in a RecyclerView, each row showing a name, a subtitle and an on/off switch. The
 * adapter owns one ArrayList that setChatrooms refills and bindRow reads by position. Row taps and
 * switch taps are reported through OnChatroomActionListener with the row's current adapter
 * position.
 */
package me.tutu.robot.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.bean.Chatroom;

public class RobotChatroomAdapter extends RecyclerView.Adapter {
    // 成员
    private List<Chatroom> chatrooms = new ArrayList<Chatroom>();
    /**
     * Optional. While it is null, taps on rows and switches are ignored.
     */
    private OnChatroomActionListener listener;

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_all_title_tv)
        TextView itemAllTitleTv;
        @BindView(R.id.item_all_sub_title_tv)
        TextView itemAllSubTitleTv;
        @BindView(R.id.chatroom_onoff_sw)
        Switch itemOnoffSw;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // 绑定事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position is read at click time rather than bind time, so it stays correct
                    // after inserts or removals. NO_POSITION means the holder is no longer tied to
                    // an item, and the callback is skipped.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        int pos = getAdapterPosition();
                        listener.onItemClick(view, pos);
                    }
                }
            });

            itemOnoffSw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // By the time onClick runs, the switch has already toggled, so checked is
                        // the new state the user chose.
                        boolean checked = ((Switch) view).isChecked();
                        int pos = getAdapterPosition();
                        listener.onItemChanged(view, checked, pos);
                    }
                }
            });
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType){
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View row = inflater.inflate(R.layout.item_robot_chatroom, parent, false);
        ViewHolder holder = new ViewHolder(row);
        return holder;
    }

    /**
     * Returns the adapter's own list. Changes made through it show on screen only after a notify
     * call.
     */
    public List<Chatroom> getChatrooms() {
        return chatrooms;
    }

    /**
     * 绑定聊天群数据
     *
     * @param chatrooms
     */
    public void setChatrooms(List<Chatroom> chatrooms) {
        // Copies the given elements into the adapter's own list rather than keeping the caller's
        // list, so later changes to that list do not reach the adapter.
        if (this.chatrooms != null && this.chatrooms.size() != 0) {
            this.chatrooms.clear();
        }
        this.chatrooms.addAll(chatrooms);
        notifyDataSetChanged();
    }

    public void bindRow(final ViewHolder holder, int position){
        if (this.chatrooms != null) {
            Chatroom chatroom = this.chatrooms.get(position);

            holder.itemAllTitleTv.setText(chatroom.getRoomName());
            holder.itemAllSubTitleTv.setText(chatroom.getSubTitle());
            // Only an onoff value of 1 counts as on. setChecked does not trigger the
            // OnClickListener, so binding a row never reports a change.
            holder.itemOnoffSw.setChecked(chatroom.getOnoff() == 1);
        }
    }

    public void setListener(OnChatroomActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.chatrooms == null ? 0 : this.chatrooms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder rcHolder, int position) {
        ViewHolder holder = (ViewHolder) rcHolder;
        bindRow(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public interface OnChatroomActionListener {
        void onItemClick(View item, int position);
        void onItemChanged(View item, boolean on, int position);
    }
}

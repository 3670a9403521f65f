/*
 * Shows ChatRobot entries in a RecyclerView, one row per robot with a title, a subtitle and an
 * on/off switch. setRobots refills the adapter's own list and redraws every row. bindItem turns
 * each robot into row text and a switch state. Row clicks, long clicks and switch taps go to one
 * optional RobotItemListener, together with the row's current adapter position.
 */
package me.tutu.robot.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import me.tutu.robot.bean.ChatRobot;

public class RobotListAdapter extends RecyclerView.Adapter<RobotListAdapter.ViewHolder> {

    /**
     * This list instance is only ever created here. setRobots copies elements into it, so a list
     * passed in can change later without changing the rows. getRobots hands out this same
     * instance.
     */
    private List<ChatRobot> robots = new ArrayList<>();
    private RobotItemListener listener;

    public List<ChatRobot> getRobots() {
        return robots;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_robot, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clears the list, then adds every given robot, so the rows show only the new entries.
     * Clearing is skipped when the list is already empty, which gives the same result.
     */
    public void setRobots(List<ChatRobot> robots) {
        if (this.robots != null && this.robots.size() > 0) {
            this.robots.clear();
        }
        this.robots.addAll(robots);
        notifyDataSetChanged();
    }

    public void bindItem(ViewHolder holder, int position) {
        if (robots != null) {
            ChatRobot robot = robots.get(position);
            // The title is the IP address followed by a space and either the nickname or a fixed
            // "robot not yet synced" note when the nickname is null or empty.
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(robot.getIpAddress());
            if (!TextUtils.isEmpty(robot.getNickname())) {
                stringBuffer.append(" ").append(robot.getNickname());
            } else {
                stringBuffer.append(" 机器人还未同步");
            }
            holder.itemAllTitleTv.setText(stringBuffer.toString());
            // The same buffer is emptied and reused to build the subtitle.
            stringBuffer.delete(0, stringBuffer.length());

            // The subtitle has up to two parts: this device's last connection time and the robot's
            // last active time. A space is inserted only when both are present; with neither set,
            // the subtitle is empty.
            if (!TextUtils.isEmpty(robot.getClientConnectTime())) {
                stringBuffer.append("本设备最近连接: ").append(robot.getClientConnectTime());
            }

            if (!TextUtils.isEmpty(robot.getActiveTime())) {
                if (stringBuffer.length() > 0) {
                    stringBuffer.append(" ");
                }
                stringBuffer.append("机器人最近连接: ").append(robot.getActiveTime());
            }

            holder.itemAllSubTitleTv.setText(stringBuffer.toString());
            // The switch shows on only when onoff equals 1; any other value shows off.
            holder.itemOnoffSw.setChecked(robot.getOnoff() == 1);
        }
    }

    public void setItemListener(RobotItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return robots == null ? 0 : robots.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_all_title_tv)
        TextView itemAllTitleTv;
        @BindView(R.id.item_all_sub_title_tv)
        TextView itemAllSubTitleTv;
        @BindView(R.id.robot_onoff_sw)
        Switch itemOnoffSw;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION when the holder has no current
                    // position, for example after notifyDataSetChanged and before the next layout.
                    // Taps at such moments are dropped instead of being reported with an invalid
                    // index.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemLongClick(v, getAdapterPosition());
                    }
                    // Returns true even when no listener is set, so the long press is always
                    // consumed and no ordinary click follows it.
                    return true;
                }
            });

            // A click listener is used instead of a checked-change listener, so only user taps are
            // reported and setChecked in bindItem triggers no callback. The switch has already
            // toggled when onClick runs, so isChecked gives the new state.
            itemOnoffSw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        boolean onoff = ((Switch) v).isChecked();
                        listener.onItemChanged(v, onoff, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface RobotItemListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemChanged(View view, boolean onoff, int position);
    }
}

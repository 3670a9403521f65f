/*
 * Lists Contact entries in a RecyclerView, showing each contact's nickname and signature on one
 * row. setContacts replaces the contents of the adapter's own list and redraws all rows. A tap on
 * a row reports its current adapter position to an optional RoommateItemListener.
 */
package me.tutu.robot.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import me.tutu.robot.R;
import me.tutu.robot.bean.Contact;

public class RoommateAdapter extends RecyclerView.Adapter<RoommateAdapter.ViewHolder> {

    /**
     * This single list instance is owned by the adapter. setContacts copies elements into it, and
     * getContacts returns this same instance.
     */
    private List<Contact> contacts = new ArrayList<>();

    private RoommateItemListener listener;

    public List<Contact> getContacts() {
        return contacts;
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_robot_roommate,
                parent, false);
        return new ViewHolder(view);
    }

    /**
     * Empties the list, then refills it and redraws every row. Clearing is skipped only when the
     * list is already empty, which leaves the outcome unchanged.
     */
    public void setContacts(List<Contact> contacts) {
        if (this.contacts != null && this.contacts.size() != 0) {
            this.contacts.clear();
        }
        this.contacts.addAll(contacts);
        notifyDataSetChanged();
    }

    /**
     * The nickname and signature are passed to the text views as they are, with no formatting or
     * fallback text.
     */
    public void bindItem(ViewHolder holder, int position) {
        if (contacts != null) {
            Contact contact = contacts.get(position);
            holder.itemAllTitleTv.setText(contact.getNickname());
            holder.itemAllSubTitleTv.setText(contact.getSignature());
        }
    }

    public void setItemListener(RoommateItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_all_title_tv)
        TextView itemAllTitleTv;
        @BindView(R.id.item_all_sub_title_tv)
        TextView itemAllSubTitleTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored when no listener is set or the holder has no current
                    // adapter position.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface RoommateItemListener {
        void onItemClick(View view, int position);
    }
}

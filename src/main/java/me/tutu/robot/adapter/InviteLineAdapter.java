/*
 * Shows invite records in a RecyclerView, one row per TInviteLine with creation time, invite code,
 * formatted phone and remark, on alternating backgrounds. Tapping a row toggles its hidden action
 * bar. The bar's copy, remark and upgrade buttons hand that row's record to an
 * InviteLineItemActionListener. setItems replaces the whole list and appendItems adds to the end
 * of it. bindItem and the button handlers both read the shared items field.
 */
package me.tutu.robot.adapter;

import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import me.tutu.robot.AppColors;
import me.tutu.robot.R;
import me.tutu.robot.bean.TInviteLine;
import me.tutu.robot.util.AppUtil;
import me.tutu.robot.util.PrefsStore;

public class InviteLineAdapter extends RecyclerView.Adapter<InviteLineAdapter.ViewHolder> {

  private List<TInviteLine> items;
  private InviteLineItemActionListener listener;

  @Override public InviteLineAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    return inflateViewHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(InviteLineAdapter.ViewHolder holder, int position) {
    bindItem(holder, position);
  }

  @Override public int getItemCount() {
    // Before the first setItems call the list is null, so no rows are shown.
    return items == null ? 0 : items.size();
  }

  public InviteLineAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_tt_invite_line, parent, false));
  }

  public void setItems(List<TInviteLine> items) {
    if(this.items != null && this.items.size() == 0) {
      this.items.clear();
    }
    // The caller's list is kept as given, not copied, so a later appendItems grows that same list
    // object.
    this.items = items;
    notifyDataSetChanged();
  }

  public void bindItem(final InviteLineAdapter.ViewHolder holder, final int position) {
    if (items != null) {
      final TInviteLine data = items.get(position);
      holder.createTime.setText(data.getCreatedAt());
      holder.inviteCode.setText(data.getInviteCode());
      final String phone = AppUtil.formatPhoneNumber(data.getPhone());
      holder.phone.setText( phone );
      holder.remark.setText(data.getParentRemark());
      // This non-null tag is what lets onContainerClick toggle the action bar for the row.
      holder.actionLl.setTag(""+position);


      // A reused holder may arrive with the bar expanded for another row, so every bind starts
      // collapsed.
      if( holder.actionLl.getVisibility() != View.GONE ) {
        holder.actionLl.setVisibility(View.GONE);
      }

      // The handler reads the record from items at click time, using the position captured when
      // this row was bound.
      holder.btnCopy.setOnClickListener( new View.OnClickListener() {
        @Override public void onClick(View v) {
          if( listener != null ) {
            listener.onItemCopy(v,items.get(position));
          }
        }
      } );

      holder.btnRemark.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          if( listener != null ) {
            listener.onItemRemark(v,items.get(position));
          }
        }
      });

      // The upgrade button is made visible and given a handler only when PrefsStore reports an
      // agent manager.
      if( PrefsStore.isAgentManager() ) {
        holder.btnUpgrade.setVisibility(View.VISIBLE);
        holder.btnUpgrade.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            if( listener != null ) {
              listener.onItemUpgrade(v,items.get(position));
            }
          }
        });
      }

      // Even positions get white and odd ones the alternate color, for example position 0 white, 1
      // alternate, 2 white.
      if(position %2 ==0){
        holder.container.setBackgroundColor(Color.WHITE);
      }else {
        holder.container.setBackgroundColor(AppColors.alternateRowColor);
      }
    }
  }

  public void setOnItemActionListener(InviteLineItemActionListener listener) {
    this.listener = listener;
  }

  public void appendItems(List<TInviteLine> items) {
    // Nothing happens if setItems has not yet supplied a list or the new batch is null.
    if(this.items != null && items != null) {
      int posStart = this.items.size();
      this.items.addAll(items);
      // Example: with 20 rows and 10 new ones, this reports 10 insertions starting at position 20,
      // so only the new rows are bound.
      notifyItemRangeInserted(posStart, items.size());
    }
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.container) ConstraintLayout container;
    @BindView(R.id.item_create_time_tv) TextView createTime;
    @BindView(R.id.item_invite_code_tv) TextView inviteCode;
    @BindView(R.id.item_phone_tv) TextView phone;
    @BindView(R.id.item_remark_tv) TextView remark;
    @BindView(R.id.item_invite_line_action_ll) LinearLayout actionLl;
    @BindView(R.id.copy_btn) Button btnCopy;
    @BindView(R.id.remark_btn) Button btnRemark;
    @BindView(R.id.upgrade_btn) Button btnUpgrade;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this,itemView);
    }

    @OnClick(R.id.container) public void onContainerClick(View view ) {
      // Only VISIBLE counts as open, so a bar in any other state becomes visible on the tap.
      if( actionLl.getTag() != null ) {
        if (actionLl.getVisibility() == View.VISIBLE) {
          actionLl.setVisibility(View.GONE);
        } else {
          actionLl.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Each callback receives the clicked button and the record of its row.
   */
  public interface InviteLineItemActionListener {
    void onItemCopy( View view , TInviteLine itemData );
    void onItemRemark(View view, TInviteLine itemData );
    void onItemUpgrade(View view, TInviteLine itemData );
  }
}

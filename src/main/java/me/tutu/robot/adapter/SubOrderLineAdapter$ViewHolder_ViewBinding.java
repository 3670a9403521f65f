/*
 * Fills the three view fields of a SubOrderLineAdapter.ViewHolder from its item view by resource
 * id, and unbind later clears them. Each lookup goes through Butter Knife's required-view helper,
 * which fails when the id is missing or the view has another type; the quoted field name is used
 * in that error message.
 */
package me.tutu.robot.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tutu.robot.R;

public class SubOrderLineAdapter$ViewHolder_ViewBinding implements Unbinder {
	private SubOrderLineAdapter.ViewHolder target;

	public SubOrderLineAdapter$ViewHolder_ViewBinding(SubOrderLineAdapter.ViewHolder target, View source) {
		this.target = target;

		target.ll = Utils.findRequiredViewAsType(source, R.id.item_chain_line_ll, "field 'll'", LinearLayout.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.item_chain_line_title_tv, "field 'title'", TextView.class);
		target.expense = Utils.findRequiredViewAsType(source, R.id.item_chain_line_expense_tv, "field 'expense'", TextView.class);
	}

	@Override
	public void unbind() {
		SubOrderLineAdapter.ViewHolder target = this.target;
		// Unbinding twice is refused: the first call nulls target, so a second call finds null and
		// throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ll = null;
		target.title = null;
		target.expense = null;
	}
}

/*
 * Tells DiffUtil how two SuperCategory lists differ. Items count as the same entry when their
 * getCid values compare equal with ==, and as unchanged when their isCheck flags match, so only a
 * change in check state triggers a rebind of a matched item. Both size methods treat a null list
 * as empty.
 */
package me.tutu.robot.adapter;

import android.support.v7.util.DiffUtil;

import java.util.List;

import me.tutu.robot.bean.SuperCategory;

public class SuperCategoryDiffCallback extends DiffUtil.Callback {
	private List<SuperCategory> oldList;
	private List<SuperCategory> newList;
	
	public SuperCategoryDiffCallback(List<SuperCategory> oldList, List<SuperCategory> newList) {
		this.oldList = oldList;
		this.newList = newList;
	}
	
	@Override
	public int getOldListSize() {
		return oldList == null ? 0 : oldList.size();
	}
	
	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		return oldList.get(oldItemPosition).getCid() == newList.get(newItemPosition).getCid();
	}
	
	@Override
	public int getNewListSize() {
		return newList == null ? 0 : newList.size();
	}
	
	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		return oldList.get(oldItemPosition).isCheck() == newList.get(newItemPosition).isCheck();
	}
}

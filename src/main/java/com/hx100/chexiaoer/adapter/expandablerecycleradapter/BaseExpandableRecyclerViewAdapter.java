package com.hx100.chexiaoer.adapter.expandablerecycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * RecyclerView adapter for a two-level list: group rows, each followed by its child rows while the
 * group is expanded. A tap on an expandable group row folds or expands it. Subclasses create and
 * fill the two kinds of rows.
 */
public abstract class BaseExpandableRecyclerViewAdapter<G extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<C>, C>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    /**
     * A group as the adapter sees it: its children and whether it can be opened.
     */
    public interface BaseGroupBean<C> {
        int getChildCount();

        boolean isExpandable();

        C getChildAt(int index);
    }

    private final List<G> groups;
    private final Set<G> expandedGroups = new HashSet<>();

    /**
     * Every group starts expanded.
     */
    public BaseExpandableRecyclerViewAdapter(List<G> groups) {
        this.groups = groups == null ? new ArrayList<G>() : groups;
        for (G group : this.groups) {
            if (group.isExpandable()) {
                expandedGroups.add(group);
            }
        }
    }

    protected abstract RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent);

    protected abstract void onBindGroupViewHolder(RecyclerView.ViewHolder holder, G group, boolean isExpanding);

    protected abstract void onBindChildViewHolder(RecyclerView.ViewHolder holder, G group, C child);

    public boolean isGroupExpanding(G group) {
        return expandedGroups.contains(group);
    }

    /**
     * Folds every group, leaving only the group rows.
     */
    public void foldAll() {
        expandedGroups.clear();
        notifyDataSetChanged();
    }

    public void expandGroup(G group) {
        if (!group.isExpandable() || isGroupExpanding(group)) return;
        expandedGroups.add(group);
        int position = getGroupPosition(group);
        notifyItemChanged(position);
        notifyItemRangeInserted(position + 1, group.getChildCount());
    }

    public void foldGroup(G group) {
        if (!isGroupExpanding(group)) return;
        int position = getGroupPosition(group);
        expandedGroups.remove(group);
        notifyItemChanged(position);
        notifyItemRangeRemoved(position + 1, group.getChildCount());
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (G group : groups) {
            count += 1 + (isGroupExpanding(group) ? group.getChildCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent) : onCreateChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int[] place = locate(position);
        final G group = groups.get(place[0]);
        if (place[1] < 0) {
            onBindGroupViewHolder(holder, group, isGroupExpanding(group));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isGroupExpanding(group)) {
                        foldGroup(group);
                    } else {
                        expandGroup(group);
                    }
                }
            });
        } else {
            onBindChildViewHolder(holder, group, group.getChildAt(place[1]));
        }
    }

    /**
     * Adapter position of a group's own row.
     */
    private int getGroupPosition(G group) {
        int position = 0;
        for (G g : groups) {
            if (g == group) break;
            position += 1 + (isGroupExpanding(g) ? g.getChildCount() : 0);
        }
        return position;
    }

    /**
     * Turns an adapter position into {group index, child index}; the child index is -1 for the
     * group's own row.
     */
    private int[] locate(int position) {
        for (int i = 0; i < groups.size(); i++) {
            G group = groups.get(i);
            if (position == 0) return new int[]{i, -1};
            position--;
            int children = isGroupExpanding(group) ? group.getChildCount() : 0;
            if (position < children) return new int[]{i, position};
            position -= children;
        }
        throw new IndexOutOfBoundsException("no row at " + position);
    }
}

/*
 * Feeds an ExpandableListView with category groups and their child categories, using one TextView
 * per row. Group rows only show a name, while child rows also carry the selection highlight and
 * the click handling. Tapping a child records its group and child position, redraws, then hands
 * the child's caid and name to the callback. resetposition sets both positions to -1 so that no
 * child matches. Both positions start at 0, so the first child of the first group is highlighted
 * before any tap.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.MallTypeitemBeans;
import midatro.com.mall.utils.functions.Action2;

/**
 * 快捷商城的左边分类列表
 */

public class MallTypeAdpter extends BaseExpandableListAdapter {

    List<MallTypeitemBeans.BodyBean.CatesBean> data;
    Context context;
    /**
     * Index of the selected child within group, or -1 after resetposition.
     */
    int child;
    int group;

    /**
     * Returns the same list reference given to setData, or null before setData is called.
     */
    public List<MallTypeitemBeans.BodyBean.CatesBean> getData() {
        return data;
    }

    Action2<String,String> call;

    public MallTypeAdpter(Context context, Action2<String,String> call) {
        this.context = context;
        this.call = call;
    }

    public void resetposition() {
        this.group = -1;
        this.child = -1;
        notifyDataSetChanged();
    }

    public void setData(List<MallTypeitemBeans.BodyBean.CatesBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null or an empty list gives 0 groups.
        return (data == null || data.size() == 0) ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry or a null child list counts as 0 children. data itself is
        // dereferenced here, so it must already be set.
        return (data.get(groupPosition) != null&&data.get(groupPosition).getChilds()!=null)?data.get(groupPosition).getChilds().size():0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Group ids are positions and every child id is 0, so they are not stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHodle hodle = null;
        // A holder is created and tagged only for a newly inflated row. A recycled convertView
        // already carries its holder, which is read back from the tag below.
        if (convertView == null) {
            hodle = new GroupViewHodle();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_type_view, parent, false);
            hodle.textView = convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(hodle);
        }
        hodle = (GroupViewHodle) convertView.getTag();
        hodle.textView.setText(data.get(groupPosition).getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHodle hodle = null;
        if (convertView == null) {
            hodle = new ChildViewHodle();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_type_child, parent, false);
            hodle.textView = convertView.findViewById(R.id.tv_type_name);
            convertView.setTag(hodle);
        }
        hodle = (ChildViewHodle) convertView.getTag();
        // Only the child that matches both recorded positions is highlighted, so the same child
        // index in another group stays grey.
        if (child == childPosition && group == groupPosition) {
            hodle.textView.setTextColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            hodle.textView.setTextColor(context.getResources().getColor(R.color.c525252));
        }
        hodle.textView.setText(data.get(groupPosition).getChilds().get(childPosition).getName());
        // A new listener is set on every bind, so a recycled row reports the positions it was most
        // recently bound with.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is recorded and redrawn before the callback runs, so the highlight
                // moves even if the callback replaces the data.
                group = groupPosition;
                child = childPosition;
                notifyDataSetChanged();
                call.call(data.get(groupPosition).getChilds().get(childPosition).getCaid(),data.get(groupPosition).getChilds().get(childPosition).getName());
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means the list does not treat children as selectable. Taps are handled
        // only by the listener set in getChildView.
        return false;
    }

    private class GroupViewHodle {
        TextView textView;
    }

    private class ChildViewHodle {
        TextView textView;
    }
}

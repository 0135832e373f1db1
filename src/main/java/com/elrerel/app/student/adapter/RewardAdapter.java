/*
 * Draws a vertical timeline of reward records. Each row shows the event type, a formatted time and
 * a plus-signed number in a font loaded once per adapter. The begin and end line drawables of each
 * TimeLineMarkerView depend on the row's position.
 */
package com.elrerel.app.student.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import com.cyronex.library.base.BaseRecyclerAdapter;
import com.cyronex.library.base.help.ViewHolder;
import com.elrerel.app.student.R;
import com.elrerel.app.student.bean.RewardBean;
import com.elrerel.app.student.widget.TimeLineMarkerView;
import com.elrerel.library.common.utils.TimeUtils;

public class RewardAdapter extends BaseRecyclerAdapter<RewardBean> {

    Typeface typeFace;

    public RewardAdapter(Activity activity) {
        super(activity);
        // The font is read from assets once here and reused for every bound row rather than
        // reloaded on each bind.
        typeFace = Typeface.createFromAsset(activity.getAssets(), "fonts/DIN-Medium.otf");
    }

    @Override
    public void onBindHolder(ViewHolder holder, int position) {
        TimeLineMarkerView markerView = holder.getView(R.id.time_line);
        // The first row gets a white begin line and the last row a white end line; all other lines
        // are blue. With three rows, row 0 is white/blue, row 1 is blue/blue and row 2 is
        // blue/white. A single row is white at both ends.
        markerView.setBeginLine(
                getActivity().getResources().getDrawable(
                        position == 0 ? R.drawable.shape_timeline_line_white : R.drawable.shape_timeline_line_blue, null));

        markerView.setEndLine(
                getActivity().getResources().getDrawable(
                        position == getItemCount() - 1 ? R.drawable.shape_timeline_line_white : R.drawable.shape_timeline_line_blue, null));

        RewardBean info = getItem(position);
        holder.setText(R.id.reward_content, info.getType());
        holder.setText(R.id.reward_date, TimeUtils.stampToDate(info.getTime(), "yyyy-MM-dd HH:mm"));
        TextView number = holder.getView(R.id.number);
        number.setTypeface(typeFace);
        // A number "5" shows as +5; an empty number shows only the plus sign.
        number.setText("+" + info.getNumber());
    }

    @Override
    public int bindLayout() {
        return R.layout.adapter_reward;
    }
}

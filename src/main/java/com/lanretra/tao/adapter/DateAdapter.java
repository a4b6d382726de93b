/*
 * RecyclerView adapter for a grid of DateEntity cells. onBindViewHolder styles each cell by entity
 * type: 1 is blank and unclickable, 0 is clickable with normal colors, and any other type is shown
 * greyed and unclickable. Selected entities (isStatus) get the state_selected background and white
 * text. Each bind stores the entity's parent position and the adapter position as view tags, and
 * the holder's click handler reads them back and passes both to the OnItemClickListener.
 */
package com.lanretra.tao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretra.tao.R;
import com.lanretra.tao.bean.DateEntity;

import java.util.List;

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {
    public Context context;
    public List<DateEntity> entities;
    /**
     * Null until setClickListener is called; clicks arriving while it is null are dropped.
     */
    public OnItemClickListener clickListener;

    public DateAdapter(Context context, List<DateEntity> entities) {
        this.context = context;
        this.entities = entities;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false: the parent supplies layout params and
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_date, parent, false);
        return new DateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DateViewHolder holder, int position) {
        DateEntity entity = entities.get(position);
        // Tags are rewritten on every bind because holders are recycled, so a click always reports
        // the positions from the latest bind.
        holder.itemView.setTag(R.id.tag_parent_pos, entity.getParentPos());
        holder.itemView.setTag(R.id.tag_pos, position);
        int date = entity.getDate();
        int type = entity.getType();
        // Type 1 clears text and background so a recycled cell does not keep showing an earlier
        // date or selection.
        if (type == 1) {
            holder.dateText.setText("");
            holder.descText.setText("");
            holder.itemView.setClickable(false);
            holder.dateText.setBackgroundResource(0);
        }
        else if (type == 0)
        {
            holder.dateText.setText(String.valueOf(entity.getDate()));            holder.dateText.setTextColor(ContextCompat.getColor(context, date==77 ? R.color.blue_85 : R.color.black_2c));
            holder.descText.setText(entity.getDesc());
            holder.descText.setTextColor(ContextCompat.getColor(context, R.color.black_2c));
            // Re-enables clicks that an earlier bind of this recycled view as type 1 or another
            // type may have turned off.
            holder.itemView.setClickable(true);
            // Selection overrides the text color chosen above with white, shown on the
            // state_selected background.
            if (entity.isStatus()) {
                holder.dateText.setBackgroundResource(R.drawable.state_selected);
                holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.dateText.setBackgroundResource(0);
            }
        }
        else
        {
            // Turning clickable off after the constructor's setOnClickListener stops clicks on
            // this cell reaching onClick until a type-0 bind turns it back on.
            holder.itemView.setClickable(false);
            holder.dateText.setText(String.valueOf(entity.getDate()));            holder.descText.setText(entity.getDesc());
            holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.black_cc));
            holder.descText.setTextColor(ContextCompat.getColor(context, R.color.black_cc));
            if (entity.isStatus()) {
                holder.dateText.setBackgroundResource(R.drawable.state_selected);
                holder.dateText.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else {
                holder.dateText.setBackgroundResource(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return entities == null ? 0 : entities.size();
    }

    public class DateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView dateText;
        public TextView descText;
        public FrameLayout dateLayout;


        /**
         * The holder itself listens for clicks on its whole row.
         */
        public DateViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            dateText = itemView.findViewById(R.id.tv_date);
            descText = itemView.findViewById(R.id.tv_desc);
            dateLayout = itemView.findViewById(R.id.ll_date);
        }

        @Override
        public void onClick(View view) {
            // Both tags must be present; they exist only after onBindViewHolder has run, and the
            // int casts unbox the Integer values stored there.
            if (clickListener != null && view!=null)
            {
                if (view.getTag(R.id.tag_parent_pos) !=null && view.getTag(R.id.tag_pos) !=null)
                    clickListener.onItemClick((int)view.getTag(R.id.tag_parent_pos), (int)view.getTag(R.id.tag_pos));
            }
        }
    }

    public OnItemClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * parentPos comes from the entity's getParentPos, and pos is the adapter position at the time
     * of the last bind.
     */
    public interface OnItemClickListener {
        void onItemClick(int parentPos, int pos);
    }
}

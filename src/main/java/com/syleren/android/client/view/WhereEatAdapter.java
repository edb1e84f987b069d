/*
 * Turns WhereEatActivity's shownBean entries into list rows and lets the user edit an intention
 * that is still open. Count, items and rows are looked up on the owner's current shownBean at each
 * call, so the adapter follows whatever bean updateList last installed. getView inflates a row
 * only when nothing is recycled and keeps its views in a WhereEatViewHolder stored in the view's
 * tag. It then binds the remark, budget, date, time, address, head count and reply count, picks a
 * status image, and attaches a modify handler that opens AddWhereEatActivity_ with the entity.
 */
package com.syleren.android.client.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syleren.android.client.R;
import com.syleren.android.client.models.WhereEatNPBean.ResponseDataEntity;
import com.syleren.android.client.util.DateUtils;
import com.syleren.android.client.util.ToastUtil;

class WhereEatAdapter extends BaseAdapter {
    final WhereEatActivity owner;

    WhereEatAdapter(WhereEatActivity owner) {
        this.owner = owner;
    }
    @Override
    public int getCount() {
        return owner.shownBean.getResponseData().size();
    }

    @Override
    public Object getItem(int i) {
        return owner.shownBean.getResponseData().get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a slot in the list, not a particular
        // intention.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WhereEatViewHolder holder;
        // Views are found only once per inflated row; later binds reuse the holder taken from the
        // tag.
        if (convertView == null) {
            holder = new WhereEatViewHolder(owner);
           convertView = View.inflate(owner, R.layout.whereeat_item, null);
            holder.peopleText = (TextView) convertView.findViewById(R.id.text_num_pop);
            holder.typeText = (TextView) convertView.findViewById(R.id.text2);
            holder.remarkText = (TextView) convertView.findViewById(R.id.text_mark);
            holder.timeText = (TextView) convertView.findViewById(R.id.text_time);
            holder.dateText = (TextView) convertView.findViewById(R.id.text_date);
            holder.addressText = (TextView) convertView.findViewById(R.id.text_address);
            holder.replyText = (TextView) convertView.findViewById(R.id.text_reply);
            holder.budgetText = (TextView) convertView.findViewById(R.id.text_budget);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.im5);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.img_where_item);
            holder.modifyButton = (ImageButton) convertView.findViewById(R.id.button_modify);

            convertView.setTag(holder);
        } else {
            holder = (WhereEatViewHolder) convertView.getTag();
        }

        final ResponseDataEntity entity = owner.shownBean.getResponseData().get(position);

        // A null entry, or one without an intention, returns the row as it stands without binding
        // any field.
        if (entity == null) return convertView;

        if (entity.gettEatIntention() == null) return convertView;

        // Each text below is cleared when its value is null, so a recycled row does not keep the
        // previous item's text.
        if (entity.gettEatIntention().getRemark() != null) {
            holder.remarkText.setText(entity.gettEatIntention().getRemark());
        } else {
            holder.remarkText.setText("");
        }

        if (entity.getEatPriceName() != null) {
            holder.budgetText.setText("" + entity.getEatPriceName());
        } else {
            holder.budgetText.setText("");
        }

        if (entity.gettEatIntention().getPlanDate() != null){
            // The plan date is formatted from its full long value as year-month-day.
            final String dateString = DateUtils.formatDate(entity.gettEatIntention().getPlanDate().longValue(),"yyyy-MM-dd");
            holder.dateText.setText(dateString);
        } else {
            holder.dateText.setText("");
        }
        if (entity.gettEatIntention().getPlanTime() != null){
            // The plan time is narrowed to int before it goes to the same formatter, with an
            // hours-minutes-seconds pattern.
            final String timeString = DateUtils.formatDate(entity.gettEatIntention().getPlanTime().intValue(),"HH:mm:ss");
            holder.timeText.setText(timeString);
        } else {
            holder.timeText.setText("");
        }
        // The area name and the business area name are joined with no separator, so "A" and "B"
        // give "AB". If both are null, the address stays empty and the fixed city text below is
        // shown instead.
        String address="";
        if (entity.getAreaName() != null) {
            address = "" + entity.getAreaName();
        }
        if (entity.getBusinessAreaName() != null) {
            address += entity.getBusinessAreaName() ;
        }

        // A missing head count hides the view with GONE, so it takes no space in the row.
        if (entity.gettEatIntention().getNumber_of_people() != null) {
            holder.peopleText.setVisibility(View.VISIBLE);
            holder.peopleText.setText("" + entity.gettEatIntention().getNumber_of_people());
        } else {
            holder.peopleText.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(address)){
            holder.addressText.setText("北京市");
        } else {
            holder.addressText.setText(address);
        }

        if (entity.getApplyNum() == null) {
            holder.replyText.setText("");
        } else {
            holder.replyText.setText("回复:" + entity.getApplyNum());
        }

        // Status precedence: overdue 1 wins, then is_ok 1 as complete, otherwise pending. For
        // example, overdue 1 with is_ok 1 shows the overdue image. The modify button is visible
        // only when the entry is pending and its state is 1.
        if (entity.gettEatIntention().getOverdue() == 1) {
            holder.modifyButton.setVisibility(View.INVISIBLE);
            holder.statusImage.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.task_overdue_img));
        } else if (entity.gettEatIntention().getIs_ok() == 1){
            holder.modifyButton.setVisibility(View.INVISIBLE);
            holder.statusImage.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.task_complete_img));
        } else {
            holder.statusImage.setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.task_for_img));
            if (entity.gettEatIntention().getState() == 1) {
                holder.modifyButton.setVisibility(View.VISIBLE);
            } else {
                holder.modifyButton.setVisibility(View.INVISIBLE);
            }

        }
            // A new listener is attached on every bind, so it captures this position's entity and
            // replaces the one left from the row's previous item.
            holder.modifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is checked again at click time; any value other than 1 shows a
                    // toast instead of opening the editor.
                    if (entity.gettEatIntention().getState() == 1) {
                        final Intent intent = new Intent(owner, AddWhereEatActivity_.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("whereEatBean", entity);
                        intent.putExtra("tag","修改");
                        intent.putExtras(bundle);
                        // The editor is started without a request code, so WhereEatActivity's
                        // request-code-0 reload does not apply to it.
                        owner.startActivity(intent);
                    } else {
                        ToastUtil.show(owner,"该单已被店家确认请先查看");
                    }
                }
            });

        return convertView;
    }
}

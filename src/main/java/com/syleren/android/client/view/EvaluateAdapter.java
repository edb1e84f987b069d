/*
 * Feeds one row per order line to the evaluation list. It reads every value live from the owning
 * activity's orderDetails and keeps no copy of its own. Rows reuse their views through an
 * EvaluateViewHolder kept in the view tag. Each bind sets every visibility and text explicitly, so
 * a recycled row never keeps another line's state. The praise icon mirrors each line's isPraise
 * flag, which the activity toggles on clicks before it refreshes this adapter.
 */
package com.syleren.android.client.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syleren.android.client.R;
import com.syleren.android.client.models.MyOrderDetails.ResponseDataEntity.OrderDetailsEntity;
import com.syleren.android.client.models.MyOrderDetails.ResponseDataEntity.OrderDetailsEntity.OptionArrayBean;
import com.syleren.android.client.util.ImageLoaderHelper;
import com.syleren.android.client.util.StringEllipsis;

import java.util.ArrayList;

class EvaluateAdapter extends BaseAdapter {
    final OrderEvaluateActivity owner;

    EvaluateAdapter(OrderEvaluateActivity owner) {
        this.owner = owner;
    }

    /**
     * Puts a space after every option name, trailing one included, so names A and B give "A B "; a
     * null or empty list gives "".
     */
    public String getOptionNames(ArrayList<OptionArrayBean> list){
        StringBuffer s = new StringBuffer();
        if(list==null||list.size()==0){
            return "";
        }else{
            for(int i=0;i<list.size(); i++){
                s.append(list.get(i).getOptionName()+" ");
            }
            return s.toString();
        }
    }
    @Override
    public int getCount() {
        // The count follows the activity's order-details list, so that list must be loaded before
        // the list view binds this adapter; the header row added by the activity is not counted
        // here.
        return owner.orderDetails.getResponseData().getOrderDetails().size();
    }

    @Override
    public Object getItem(int position) {
        return owner.orderDetails.getResponseData().getOrderDetails().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; the activity's click handler works from positions, not ids.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EvaluateViewHolder holder;
        // A holder is built only when a row is first inflated; recycled rows take it back from the
        // tag.
        if (convertView == null) {
            convertView = View.inflate(owner, R.layout.evaluete_item, null);
            holder = new EvaluateViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (EvaluateViewHolder) convertView.getTag();
        }
        OrderDetailsEntity orderDetailsEntity=owner.orderDetails.getResponseData().getOrderDetails().get(position);
        // 显示name 酒饭名称
        holder.titleText.setText(TextUtils.isEmpty(orderDetailsEntity.getProduction_name()) ? "":orderDetailsEntity.getProduction_name());
        //备注
        if(TextUtils.isEmpty(orderDetailsEntity.getRemark())){
            holder.remarkText.setVisibility(View.GONE);
        }else{
            holder.remarkText.setVisibility(View.VISIBLE);
            holder.remarkText.setText(orderDetailsEntity.getRemark());
        }
        //规格
        if(orderDetailsEntity.getIsGroup()==1){
            holder.specText.setVisibility(View.VISIBLE);
            holder.specText.setText(getOptionNames(orderDetailsEntity.getList()));
        }else{
            holder.specText.setVisibility(View.GONE);
        }
        // Diner info is shown only for shared-table orders; the name falls back from nickname to
        // masked phone to "", and setting "" keeps a recycled row from showing an old name.
        if (!owner.group) {
            holder.userInfoLayout.setVisibility(View.GONE);
        }else{
            holder.userInfoLayout.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(owner.orderDetails.getResponseData().getOrderDetails().get(position).getNickname())){
                holder.nameText.setText(owner.orderDetails.getResponseData().getOrderDetails().get(position).getNickname());
            } else{
                if(!TextUtils.isEmpty(owner.orderDetails.getResponseData().getOrderDetails().get(position).getPhone())){
                    holder.nameText.setText(StringEllipsis.tailMask(owner.orderDetails.getResponseData().getOrderDetails().get(position).getPhone()));
                }else{
                    holder.nameText.setText("");
                }
            }
            ImageLoaderHelper.displayImage2(owner.orderDetails.getResponseData().getOrderDetails().get(position).getHeadImgUrl(), holder.headImage);
        }
        // An isPraise of 1 shows the praised drawable; any other value shows the unpraised one.
        if(orderDetailsEntity.getisPraise()==1){
            holder.praiseIcon.setBackgroundDrawable(owner.getResources().getDrawable(
                    R.drawable.yes_praise));
        }else{
            holder.praiseIcon.setBackgroundDrawable(owner.getResources().getDrawable(
                    R.drawable.no_praise));
        }
        return convertView;
    }

}

/*
 * Draws a horizontal progress bar of service steps: each node shows its sort number, its name and
 * connecting lines coloured by how the node compares with currentStep. setItemType must be called
 * with the current step before the list is bound. currentStep starts at 0, which makes every node
 * with a positive sort number look pending.
 */
package com.rentebex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentebex.R;
import com.rentebex.bean.HatchServiceResult;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HatchStepAdapter extends RecyclerView.Adapter<HatchStepAdapter.StepViewHolder> {
    private List<HatchServiceResult.ListNodeBean> nodes;

    private int currentStep;
    private Context context;

    public HatchStepAdapter(List<HatchServiceResult.ListNodeBean> nodes,Context context) {
        this.nodes = nodes;
        this.context = context;
    }

    /**
     * Changes only the stored step; rows already bound keep their look until they are bound again.
     */
    public void setItemType(int currentStep) {
        this.currentStep = currentStep;
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @Override
    public void onBindViewHolder(StepViewHolder holder, int position) {
        // Holders are not recycled because the INVISIBLE lines set below are never reset to
        // VISIBLE, so a reused holder would keep a hidden line at the wrong position.
        holder.setIsRecyclable(false);

        holder.stepText.setText(nodes.get(position).getNodeSort() + "");
        holder.nameText.setText(nodes.get(position).getName());

        if(position==0){
            holder.leftLine.setVisibility(View.INVISIBLE);
        }

        if(position==nodes.size()-1){
            holder.rightLine.setVisibility(View.INVISIBLE);
        }

        // Three cases by nodeSort: lower is done, equal is current, higher is pending. With
        // currentStep 2 and sorts 1, 2, 3, node 1 gets dark_round, node 2 gets yellow_round with
        // its right line in the pending colour, and node 3 gets gray_round.
        if (nodes.get(position).getNodeSort() < currentStep) {
            holder.leftLine.setBackgroundColor(context.getResources().getColor(R.color.code_text));
            holder.rightLine.setBackgroundColor(context.getResources().getColor(R.color.code_text));
            holder.stepText.setBackgroundResource(R.mipmap.dark_round);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
        } else if (nodes.get(position).getNodeSort() == currentStep) {
            holder.leftLine.setBackgroundColor(context.getResources().getColor(R.color.code_text));
            holder.rightLine.setBackgroundColor(context.getResources().getColor(R.color.home_news_content));
            holder.stepText.setBackgroundResource(R.mipmap.yellow_round);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.black));

            // When currentStep equals the node count the last step counts as reached, so the
            // current node swaps its number for the dark complete icon.
            if (currentStep == nodes.size()) {
                holder.stepText.setBackgroundResource(R.mipmap.dark_complete);
                holder.stepText.setText("");
            }
        } else {
            holder.leftLine.setBackgroundColor(context.getResources().getColor(R.color.home_news_content));
            holder.rightLine.setBackgroundColor(context.getResources().getColor(R.color.home_news_content));
            holder.stepText.setBackgroundResource(R.mipmap.gray_round);
            holder.nameText.setTextColor(context.getResources().getColor(R.color.home_news_content));

            // In that same finished state, nodes above currentStep get the grey complete icon but
            // keep their number.
            if (currentStep == nodes.size()) {
                holder.stepText.setBackgroundResource(R.mipmap.gray_complete);
            }
        }


    }

    @Override
    public StepViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StepViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hatch_service_recycleview, parent, false));
    }

    class StepViewHolder extends RecyclerView.ViewHolder{
        View leftLine;
        View rightLine;
        TextView stepText;
        TextView nameText;
        public StepViewHolder(View view){
            super(view);
            AutoUtils.autoSize(view);
            leftLine=view.findViewById(R.id.left_line_view);
            rightLine=view.findViewById(R.id.right_line_view);
            stepText=view.findViewById(R.id.step_textView);
            nameText=view.findViewById(R.id.name_textView);
        }
    }
}

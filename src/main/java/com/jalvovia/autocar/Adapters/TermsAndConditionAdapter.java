/*
 * Shows a list of TermsAndConditionModel entries in a RecyclerView. Each row is an inflated
 * item_terms_and_condition layout whose three text views the ViewHolder finds once, and each bind
 * copies one entry's number, title and note into them. The row count is read on every call from
 * the same list the screen fills.
 */
package com.jalvovia.autocar.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvovia.autocar.Models.TermsAndConditionModel;
import com.jalvovia.autocar.R;

import java.util.List;

/**
 * Rows of the terms screen: number, title and note. The list is shared with the screen, which
 * fills it and calls notifyDataSetChanged.
 */
public class TermsAndConditionAdapter extends RecyclerView.Adapter<TermsAndConditionAdapter.ViewHolder> {
    List<TermsAndConditionModel> terms_list;
    Context context;

    public TermsAndConditionAdapter(List<TermsAndConditionModel> terms_list, Context context) {
        this.terms_list = terms_list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's; attachToRoot is false
        // because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_terms_and_condition, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TermsAndConditionModel term = terms_list.get(position);
        holder.tv_number.setText(term.getTv_number());
        holder.tv_title.setText(term.getTv_title());
        holder.tv_note.setText(term.getTv_note());
    }

    @Override
    public int getItemCount() {
        // Reads the size on each call, so rows added to the list appear once the screen notifies
        // the adapter.
        return terms_list.size();
    }

    /**
     * static, so a holder keeps no reference to the adapter; it only caches the three views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_number, tv_title, tv_note;

        ViewHolder(View itemView) {
            super(itemView);
            tv_number = itemView.findViewById(R.id.tv_number);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_note = itemView.findViewById(R.id.tv_note);
        }
    }
}

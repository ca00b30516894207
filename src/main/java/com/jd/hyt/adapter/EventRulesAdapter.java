/*
 * Shows a list of rule entries as single text rows, one per element. Each element goes through
 * String.valueOf, so the list may hold objects of any type. setData swaps the list and redraws
 * every row; a null list yields no rows.
 */
package com.jd.hyt.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.hyt.R;

import java.util.ArrayList;

/**
 * One text row per rule line (the copy writings or the tips of the event rules page).
 */
public class EventRulesAdapter extends RecyclerView.Adapter<EventRulesAdapter.RuleViewHolder> {

    private Context context;
    private ArrayList<Object> rules;

    public EventRulesAdapter(Context context, ArrayList<Object> rules) {
        this.context = context;
        this.rules = rules;
    }

    public void setData(ArrayList<Object> rules) {
        this.rules = rules;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RuleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RuleViewHolder(LayoutInflater.from(context).inflate(R.layout.event_rules_adapter_layout_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RuleViewHolder holder, int position) {
        // String.valueOf turns a null element into the text "null" rather than throwing.
        holder.textView.setText(String.valueOf(rules.get(position)));
    }

    @Override
    public int getItemCount() {
        return rules == null ? 0 : rules.size();
    }

    /**
     * Static, so the holder keeps no reference to the adapter; it looks up its text view once per
     * inflated row.
     */
    static class RuleViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        RuleViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.rule_text_view);
        }
    }
}

/*
 * Binds a list of SkinsModel to RecyclerView rows inflated from item_skin. Each row shows the
 * skin's preview drawable, looked up by name, and the skin's name. The adapter keeps the caller's
 * list itself rather than a copy, so getItemCount always reflects that list.
 */
package com.allanix.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allanix.R;
import com.allanix.common.SkinsModel;
import com.allanix.utilz.SkinsUtils;

import java.util.ArrayList;

/**
 * Shows each skin's preview drawable and its name.
 */
public class SkinsAdapter extends RecyclerView.Adapter<SkinsAdapter.ViewHolder> {

    private ArrayList<SkinsModel> skinsList;
    private Context mContext;

    public SkinsAdapter(ArrayList<SkinsModel> skinsList, Context context) {
        this.skinsList = skinsList;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving RecyclerView to attach the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_skin, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SkinsModel model = skinsList.get(position);
        // The preview is a drawable name, turned into a resource id at bind time.
        holder.preview.setImageResource(SkinsUtils.getImageId(mContext, model.getS_preview(), "drawable"));
        holder.name.setText(model.getS_name());
    }

    @Override
    public int getItemCount() {
        return skinsList.size();
    }

    /**
     * Caches the two child views, so findViewById runs once per created row rather than on every
     * bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView preview;
        TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.skin_preview);
            name = itemView.findViewById(R.id.skin_name);
        }
    }
}

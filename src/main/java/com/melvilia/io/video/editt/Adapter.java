/*
 * Shows one ImageView row for each Data in a list owned by the caller, turning that row's frame
 * into a bitmap when the row is bound. Width and rotation apply to every row, so changing either
 * one rebinds the whole strip.
 */
package com.melvilia.io.video.editt;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvilia.io.R;

import java.util.List;

/**
 * The strip of video frames under the range bar. A row stays empty until its frame is decoded
 * and set on its Data.
 */
public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {

    private final Context mContext;
    /**
     * This is the caller's list itself, not a copy; changes to it appear only after a notify call.
     */
    private final List<Data> mDataList;
    private int mImagWidth;
    private float mRotation;

    public Adapter(Context context, List<Data> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    public List<Data> getDataList() {
        return mDataList;
    }

    /**
     * Width of one frame in px; 0 keeps the layout's width.
     */
    public void setImagWidth(int imagWidth) {
        mImagWidth = imagWidth;
        notifyDataSetChanged();
    }

    /**
     * Rotation in degrees that shows the frames upright.
     */
    public void setRotation(float rotation) {
        mRotation = rotation;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With attachToRoot set to false, RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.video_trim_frame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With a width of 0 or less, the row's layout params are left unchanged.
        if (mImagWidth > 0) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            params.width = mImagWidth;
            holder.itemView.setLayoutParams(params);
        }
        Data data = mDataList.get(position);
        holder.thumbnail.setRotation(mRotation);
        // A null frame clears the image, so a recycled row does not keep showing the frame of the
        // row it held before.
        holder.thumbnail.setImageBitmap(data.getFrame() == null ? null : data.getFrame().toBitmap());
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }
}

/*
 * Shows a list of blood requests in a RecyclerView. The constructor keeps a reference to the
 * caller's list, not a copy. onCreateViewHolder inflates a filad row, and its holder looks up the
 * row's views once. onBindViewHolder then fills that row from the entry at its position. Because
 * the list is shared, changes the caller makes to it appear only after the adapter is notified.
 */
package com.example.christhu.model.Api.Getfilter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.christhu.R;
import com.example.christhu.model.Api.Get.BloodRequests;

import java.util.List;

public class filterAdapter extends RecyclerView.Adapter<filterAdapter.CustomViewHolder> {

    private List<BloodRequests> mArrayList;
    private Context context;
    private List<BloodRequests> dataList;


    public filterAdapter(Context context, List<BloodRequests> filterList) {
        this.context = context;
        this.dataList = filterList;
    }

    @Override
    public filterAdapter.CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filad, viewGroup, false);
        CustomViewHolder viewHolder = new CustomViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(filterAdapter.CustomViewHolder customViewHolder, int i) {

        // Each row shows the attender name, hospital and blood group of the request at position i,
        // which RecyclerView keeps below getItemCount.
        customViewHolder.txtTitle.setText(dataList.get(i).getAttenderName());
        customViewHolder.txtTitle1.setText(dataList.get(i).getHospital());
        customViewHolder.txtTitle2.setText(dataList.get(i).getBloodGroup());

        customViewHolder.taken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is read from the shared list on each call, so a null list given to the
        // constructor fails here.
        return dataList.size();
    }

    /**
     * Finds each row's views once when the row is created, so that binding can reuse them as rows
     * scroll and are recycled.
     */
    class CustomViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        TextView txtTitle, txtTitle1, txtTitle2, txtTitle3;
        private Button call, taken;

        CustomViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            txtTitle = (TextView) mView.findViewById(R.id.text);
            txtTitle1 = (TextView) mView.findViewById(R.id.text1);
            txtTitle2 = (TextView) mView.findViewById(R.id.text2);
            txtTitle3 = (TextView) mView.findViewById(R.id.text3);
            call = (Button) mView.findViewById(R.id.call);
            // The button stored as taken is the one with id Direction in the row layout.
            taken = (Button) mView.findViewById(R.id.Direction);
        }
    }
}

/*
 * A RecyclerView adapter whose getItemCount reports zero items, so a list using it shows no rows
 * and RecyclerView never calls its create or bind methods.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class HomefragHeadItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
Context context ;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}

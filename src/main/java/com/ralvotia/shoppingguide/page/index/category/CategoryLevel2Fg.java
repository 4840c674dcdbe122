/*
 * newInstance puts the level-1 category into the fragment's arguments as a Serializable.
 * onCreateView reads it back, sets the heading and hands the category's children to a three-column
 * grid. The fragment has to be made through newInstance, because onCreateView reads the arguments
 * without a check.
 */
package com.ralvotia.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.ralvotia.shoppingguide.page.index.category.bean.CategoryLevel2;

import java.util.List;

/**
 * A page of the category screen: the level-1 category's name over a grid of its level-2
 * categories, each with its picture where it has one.
 */
public class CategoryLevel2Fg extends Fragment {
    private static final String ARG_CATEGORY = "category";

    /**
     * Arguments are kept by the fragment manager and given back when the fragment is recreated, so
     * the category survives that.
     */
    public static CategoryLevel2Fg newInstance(CategoryLevel1 category) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CATEGORY, category);
        CategoryLevel2Fg fragment = new CategoryLevel2Fg();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is null for a fragment made without newInstance, and this line then fails.
        CategoryLevel1 category = (CategoryLevel1) getArguments().getSerializable(ARG_CATEGORY);
        View view = inflater.inflate(R.layout.fragment_category_level2, container, false);
        ((TextView) view.findViewById(R.id.tv_category_level1_name)).setText(category.getName());
        RecyclerView recycler = view.findViewById(R.id.recycler_category_level2);
        // Three columns: 7 children fill two full rows and one cell of a third.
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recycler.setAdapter(new Level2Adapter(category.getChildren()));
        return view;
    }

    /**
     * Holds the children list as given and binds one name and picture per cell.
     */
    private static class Level2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CategoryLevel2> children;

        Level2Adapter(List<CategoryLevel2> children) {
            this.children = children;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_level2, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass serves as the holder.
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CategoryLevel2 child = children.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_category_level2_name)).setText(child.getName());
            ImageView image = holder.itemView.findViewById(R.id.img_category_level2);
            boolean hasPicture = !TextUtils.isEmpty(child.getImage());
            // INVISIBLE rather than GONE keeps the picture's space in the cell when there is no
            // picture.
            image.setVisibility(hasPicture ? View.VISIBLE : View.INVISIBLE);
            if (hasPicture) {
                Glide.with(image.getContext()).load(child.getImage()).into(image);
            }
        }

        @Override
        public int getItemCount() {
            return children.size();
        }
    }
}

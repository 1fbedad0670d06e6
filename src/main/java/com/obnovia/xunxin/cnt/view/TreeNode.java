/*
 * Node in a tree of views: each node holds a view, a parent link, an ordered child list, an offset
 * and expanded and selected flags. Depth is counted by walking parent links, and size getters fall
 * back to stored defaults until the view has been laid out.
 */
package com.obnovia.xunxin.cnt.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    /**
     * Returned as is by getChildren, so callers add and remove children through that list; the
     * constructor does not add a node to its parent's list.
     */
    private List<TreeNode> children = new ArrayList<TreeNode>(0);
    private TreeNode parent;
    private int offset;

    private int defaultHeight;
    private int defaultWidth;

    public View view;

    public boolean expanded = true;
    public boolean selected = false;

    public TreeNode() {

    }

    public TreeNode(int offset, View view, TreeNode parent) {
        this.offset = offset;
        this.view = view;
        this.parent = parent;
    }

    public View getView(){
        if(view != null){
            // Resets all padding to zero on each call, since the depth term is multiplied by 0.
            view.setPadding(getDepth() * 0,0,0,0);
        }
        return view;
    }

    public void setView(View view)
    {
        this.view = view;
    }

    public TreeNode getParent(){
        return parent;
    }

    public void setParent(TreeNode parent){
        this.parent = parent;
    }

    /**
     * Counts ancestors: a root gives 0, and a node whose parent's parent is a root gives 2.
     */
    public int getDepth(){
        int depth = 0;
        TreeNode nodes = parent;
        while(nodes != null){
            nodes = nodes.getParent();
            depth++;
        }
        return depth;
    }

    public List<TreeNode> getChildren(){
        return children;
    }

    public int getHeight(){
        // A view not yet laid out reports 0, so the value from setDefaultHeight is used until
        // then.
        if(view != null && view.getHeight() != 0){
            return view.getHeight();
        }
        return defaultHeight;
    }

    public void setDefaultHeight(int height){
        this.defaultHeight = height;
    }

    public int getWidth(){
        if(view != null && view.getWidth() != 0){
            return view.getWidth();
        }
        return defaultWidth;
    }

    public void setDefaultWidth(int width){
        this.defaultWidth = width;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}

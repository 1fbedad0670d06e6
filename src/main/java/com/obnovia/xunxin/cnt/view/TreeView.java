/*
 * Vertical LinearLayout that shows a tree of TreeNode views, with only root rows visible at first.
 * setNodes links each node into its parent's child list and adds the views depth-first.
 * selectNode, collapseNode and toggleNode then show or hide child rows by flipping each node's
 * selected flag and view visibility. While rows change, offsetY collects their heights; the
 * animate methods slide the rows below into place and reset offsetY to 0. clickedIcon tracks the
 * one visible R.id.clicked marker.
 */
package com.obnovia.xunxin.cnt.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnovia.xunxin.cnt.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TreeView extends LinearLayout
{
    /**
     * Only turned on by setAnimDuration with a positive duration on API 11 or later, where the
     * property animators used below exist.
     */
    private boolean animationEnabled = false;
    private List<TreeNode>nodes;
    private ImageView clickedIcon = null;
    /**
     * Node from the last selectNode call that expanded something; it decides which branch to fold
     * when another row is chosen.
     */
    private TreeNode selectedNode = null;
    private int animDuration;
    /**
     * Set to a child index by callers before expanding or collapsing; each shown child advances
     * it, and the animate methods overwrite it with the index of the row after the node's subtree.
     */
    private int anchorIndex = 0;
    /**
     * Net pixels the rows below must start from: expanding subtracts each shown child's height,
     * and collapsing adds each hidden child's height.
     */
    private int offsetY = 0;

    public TreeView(Context context, AttributeSet attrs){
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Does nothing for a null or empty list. The loop hands root entries from the rebuilt root
     * list to addNodeView, which adds their descendants as well.
     */
    public void setNodes(List<TreeNode>nodes, int indentBase){
        if (nodes == null || nodes.size() == 0)
            return;

        buildTree(nodes);
        int count = this.nodes.size();
        for (int i=0; i<count-1; i++){
            addNodeView(this.nodes.get(i));  
        }
    }

    /**
     * A duration of zero or less, or an API level below 11, disables animation and keeps the
     * previous duration.
     */
    public void setAnimDuration(int duration){
        if(duration<=0)
            this.animationEnabled = false;
        else if(Build.VERSION.SDK_INT < 11)
            this.animationEnabled = false;
        else {
            this.animDuration = duration;
            this.animationEnabled = true;
        }
    }

    /**
     * Adds the node and its subtree in pre-order, so a parent's view sits directly above its
     * descendants. Removing the view first avoids the exception addView throws when this layout
     * already holds it. Roots are shown and marked selected; every other node is hidden and
     * unselected.
     */
    private void addNodeView(TreeNode node){
        View view = node.getView();
        view.setLayoutParams(new LayoutParams(node.getWidth(), node.getHeight()));   
        removeView(view);
        addView(view);   

        if (node.getParent() != null){
            view.setVisibility(View.GONE);
            node.selected = false;
        } else{
            view.setVisibility(View.VISIBLE);
            node.selected = true;
        }

        List<TreeNode>children = node.getChildren();
        if (children.size()<=0)   
            return;   
        Iterator<TreeNode>childIt = children.iterator();   
        while (childIt.hasNext()){   
            TreeNode n = childIt.next();   
            addNodeView(n);   
        }   
    }  
    @Override
    public void onWindowFocusChanged(boolean hasFocus){   
        super.onWindowFocusChanged(hasFocus);   
    }   

    /**
     * Keeps nodes with a null parent in this.nodes in list order, and appends every other node to
     * its parent's child list, so input order fixes sibling order.
     */
    private void buildTree(List<TreeNode>nodes){   
        this.nodes = new ArrayList<TreeNode>(8);   
        Iterator<TreeNode>it = nodes.iterator();  
        while (it.hasNext()){   
            TreeNode node = it.next();   
            if (node.getParent() == null){
                this.nodes.add(node);   
            }   
            else{   
                node.getParent().getChildren().add(node);   
            }   
        }   
    }  

    /**
     * Shows the hidden direct children and marks them selected and expanded; every caller here
     * passes recur false. Returns true whenever the parent has children, even if all of them were
     * already shown, in which case an animation runs with offsetY 0.
     */
    private boolean expandChildren(TreeNode parent, boolean recur){   
        if (parent.getChildren().size() > 0){   
            Iterator<TreeNode>childIt = parent.getChildren().iterator();   
            while (childIt.hasNext()){   
                TreeNode node = childIt.next();   
                View view = node.getView();   
                if (!node.selected){   
                    anchorIndex++;   
                    view.setVisibility(View.VISIBLE);   
                    node.selected = true;   
                    //animation for expand 
                    if (animationEnabled) {
                        // For example, showing two 60 px children leaves offsetY at -120, so the
                        // rows below start 120 px higher and slide down into place.
                        offsetY -= node.getHeight();
                    }
                    node.expanded = true;   
                    if (recur)   
                        expandChildren(node, recur);   
                }   
            }   
            return true;   
        }   
        return false;   
    }   

    /**
     * Hides every shown child and, with recur true, its subtree first, clearing selected and
     * adding heights to offsetY. Every child ends with expanded true, so its next toggleNode
     * expands it. Returns true whenever the parent has children.
     */
    private boolean collapseChildren(TreeNode parent, boolean recur)
    {   
        if (parent.getChildren() != null && parent.getChildren().size() > 0){   
            Iterator<TreeNode>childIt = parent.getChildren().iterator();   
            while (childIt.hasNext()){   
                TreeNode node = childIt.next();   
                node.expanded = true;   
                View view = node.getView();   
                if (node.selected){   
                    if (recur)   
                        collapseChildren(node, true);   
                    node.selected = false;   
                    //animation for shrink up
                    if (animationEnabled) {
                        // For example, hiding two 60 px rows gives offsetY +120, so the rows below
                        // start 120 px lower and slide up.
                        offsetY += node.getHeight();
                    }
                    view.setVisibility(View.GONE);   
                }   

            }   
            return true;   
        }   
        return false;   
    }    

    /**
     * Returns the node whose view follows this node's subtree: the next sibling, or else the next
     * sibling of the nearest ancestor that has one. Returns null when the node is last at every
     * level. For example, for the last child of root A it returns root B, which follows A.
     */
    private TreeNode findNextNode(TreeNode node){
        List<TreeNode>list = null;
        TreeNode parent = node.getParent();
        if (node.getParent() == null){
            list = this.nodes;
        }
        else{
            list = node.getParent().getChildren();
        }
        for ( int i=0; i<list.size(); i++ ) {
            if ( list.get(i) == node && i < list.size()-1){
                return list.get(i+1);
            }
        }
        if (parent != null){
            return this.findNextNode(parent);
        }
        return null;
    }

    /**
     * Same result as indexOfChild(node.getView()): the view's position among this layout's
     * children, or -1.
     */
    public int indexOfNode(TreeNode node){
        for (int i=0; i<this.getChildCount(); i++){
            if(this.getChildAt(i) == node.getView()){
                return i;
            }
        }
        return -1;
    }
    
    
    /**
     * Sets the first row after the node's subtree, and every row after it, to offsetY, then
     * animates them back to 0 over animDuration in one AnimatorSet. With no following row, or a
     * following row whose view is not in this layout, it only resets offsetY. offsetY ends at 0 on
     * every path.
     */
    @SuppressLint("NewApi") private void animateExpand(TreeNode node){
        
        TreeNode restNode = null;
        restNode = findNextNode(node);
        if (restNode == null)
        {
            offsetY = 0;
            return;
        }else{
            anchorIndex = this.indexOfChild(restNode.getView());
            if (anchorIndex < 0)
            {
                offsetY = 0;
                return;
            }
        }
        
        View animView = restNode.getView();
        animView.setTranslationY(offsetY);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(animView, "translationY", 0f);
        translationY.setDuration(animDuration);
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationY);
        for (int i = anchorIndex+1; i < this.getChildCount(); i++)
        {
            View childView = this.getChildAt(i);
            childView.setTranslationY(offsetY);
            ObjectAnimator translationY1 = ObjectAnimator.ofFloat(childView, "translationY", 0f);
            translationY1.setDuration(animDuration);
            animatorSet.play(translationY).with(translationY1);
        }
        animatorSet.start();
        offsetY = 0;
    }
    
    /**
     * Performs the same slide as animateExpand, starting at the row after the node's subtree. It
     * then runs a zero-distance TranslateAnimation with fillBefore on the rows from child 1 up to
     * that row, and resets offsetY to 0 on every path.
     */
    @SuppressLint("NewApi") private void animateCollapse(TreeNode node){
        int index;
       
        TreeNode restNode = null;
        restNode = findNextNode(node);
        if (restNode == null)
        {
            offsetY = 0;
            return;
        }else{
            anchorIndex = this.indexOfChild(restNode.getView());
            if (anchorIndex < 0)
            {
                offsetY = 0;
                return;
            }
        }
        
        if (anchorIndex < this.getChildCount())
        {
            index = anchorIndex;
        }else{
            offsetY = 0;
            return;
        }

        
        View animView = this.getChildAt(index);
        animView.setTranslationY(offsetY);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(animView, "translationY", 0f);
        translationY.setDuration(animDuration);
        
        AnimatorSet animatorSet = new AnimatorSet();
        for (int i = index; i < this.getChildCount(); i++)
        {
            View childView = this.getChildAt(i);
            childView.setTranslationY(offsetY);
            ObjectAnimator translationY1 = ObjectAnimator.ofFloat(childView, "translationY", 0f);
            translationY1.setDuration(animDuration);
            animatorSet.play(translationY).with(translationY1);
        }
        animatorSet.start();
        TranslateAnimation ta = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        ta.setFillAfter(false);
        ta.setFillBefore(true);
        ta.setDuration(animDuration);
        
        
        for ( int i = 1; i < index; i++ ) {
            View childView = this.getChildAt(i);
            childView.startAnimation(ta);
        }
        
        offsetY = 0;
    }

    /**
     * Moves the clicked marker to the node, then decides what to fold before expanding its direct
     * children. A different root folds the whole tree of the previous selection. Between two
     * depth-1 rows, the old row is folded; from a depth-2 selection to a depth-1 row, the old
     * row's parent is folded. A non-root node chosen while nothing is selected only gets the
     * marker. Requires setNodes to have run with a non-empty list.
     */
    public void selectNode(TreeNode node){
        // With no marker tracked yet, the first root's marker is hidden before the node's marker
        // is shown.
        if (clickedIcon == null){
            ImageView root = (ImageView)(nodes.get(0)).view.findViewById(R.id.clicked);
            root.setVisibility(View.GONE);

            ImageView cir = (ImageView)node.view.findViewById(R.id.clicked);
            cir.setVisibility(View.VISIBLE);
            clickedIcon = cir;
        }else{
            clickedIcon.setVisibility(View.GONE);
            clickedIcon = null;

            ImageView cir = (ImageView)node.view.findViewById(R.id.clicked);
            cir.setVisibility(View.VISIBLE);
            clickedIcon = cir;            
        }
        if ( node.getDepth() == 0 ){
            if ( selectedNode == null ){
                anchorIndex = indexOfChild(node.getView());
                boolean suc = expandChildren(node, false);
                if (animationEnabled && suc) {
                    animateExpand(node);
                }

                selectedNode = node;
            }else if ( selectedNode != node ){
                // Folds the previous root's whole subtree without animation before expanding the
                // new root.
                collapseNodeSilently( getRootNode( selectedNode ) );
                selectedNode = null;
                anchorIndex = indexOfChild(node.getView());
                boolean suc = expandChildren(node, false);
                if (animationEnabled && suc) {
                    animateExpand(node);
                }
                selectedNode = node;
            }else{
                anchorIndex = indexOfChild(node.getView());
                boolean suc = expandChildren(node, false);
                if (animationEnabled && suc) {
                    animateExpand(node);
                }
            }
        }else{
            if ( selectedNode != null){
                if ( selectedNode == node){
                    anchorIndex = indexOfChild(node.getView());
                    boolean suc = expandChildren(node, false);
                    if (animationEnabled && suc) {
                        animateExpand(node);
                    }
                    return;
                }
                if ( selectedNode.getDepth() == 1 && node.getDepth() == 1 ){
                    collapseNodeSilently( selectedNode);
                    selectedNode = null;
                    anchorIndex = indexOfChild(node.getView());
                    boolean suc = expandChildren(node, false);
                    if (animationEnabled && suc) {
                        animateExpand(node);
                    }                    
                    selectedNode = node;
                }else if ( selectedNode.getDepth() == 2 && node.getDepth() == 1 ){
                    collapseNodeSilently( selectedNode.getParent() );
                    selectedNode = null;                    
                    anchorIndex = indexOfChild(node.getView());
                    boolean suc = expandChildren(node, false);
                    if (animationEnabled && suc) {
                        animateExpand(node);
                    }
                    selectedNode = node;                    
                }else{
                    anchorIndex = indexOfChild(node.getView());
                    boolean suc = expandChildren(node, false);
                    if (animationEnabled && suc) {
                        animateExpand(node);
                    }
                    selectedNode = node;                    
                }
            }
        }
    }

    /**
     * Moves the clicked marker to the node and hides its whole subtree, animating the rows below
     * upward when animation is enabled.
     */
    public void collapseNode( TreeNode node){
        if ( clickedIcon == null){
            ImageView cir = (ImageView)node.view.findViewById(R.id.clicked);
            cir.setVisibility(View.VISIBLE);
            clickedIcon = cir;
        }else{
            clickedIcon.setVisibility(View.GONE);
            clickedIcon = null;

            ImageView cir = (ImageView)node.view.findViewById(R.id.clicked);
            cir.setVisibility(View.VISIBLE);
            clickedIcon = cir;            
        }
        anchorIndex = indexOfChild(node.getView()) + 1;
        boolean suc = collapseChildren(node, true);
        if (animationEnabled && suc) {
            animateCollapse(node);
        }          
    }
    /**
     * Hides the whole subtree without animating and discards the height collected in offsetY, so a
     * later animation does not include it. Marking the node expanded makes its next toggleNode
     * expand it again.
     */
    public void collapseNodeSilently(TreeNode node){
            node.expanded = true;
            anchorIndex = indexOfChild(node.getView()) + 1;
            boolean suc = collapseChildren(node, true);
            if (animationEnabled && suc) {
                this.offsetY = 0;
            }                 
    }

    /**
     * Calls collapseNode on each root in turn, so the clicked marker ends on the last root
     * processed.
     */
    public void collapseAll(){
        if ( nodes != null){
            for ( TreeNode node : nodes ){
                collapseNode(node);
            }
        }
    }

    /**
     * Follows parent links to the top; for example, a depth-2 node returns its grandparent.
     */
    public TreeNode getRootNode( TreeNode  node){
        TreeNode tmp = node;
        while ( tmp.getParent() != null ){
            tmp = tmp.getParent();
        }
        return tmp;
    }
    
    /**
     * Here expanded means "expand on the next toggle": true selects the node and false collapses
     * it, then the flag flips. A leaf keeps true, so each toggle of a leaf selects it.
     */
    public void toggleNode(TreeNode node){   
        if ( node.expanded){
            selectNode(node);
        }else{
            collapseNode(node);
        }
        if (node.getChildren().size() != 0){
            node.expanded = !node.expanded;
        }else{
            node.expanded = true;
        }
    }   
}

/*
 * Declares four callbacks on a RecyclerView ViewHolder: a start notice, add and remove animations
 * that each take an Animator listener, and a request to end a holder's animation.
 */
package app.animation;

import android.animation.Animator;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemAnimationCallbacks {

    void onHolderStarting(RecyclerView.ViewHolder holder);

    void animateAddWithListener(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener);

    void animateRemoveWithListener(RecyclerView.ViewHolder holder, Animator.AnimatorListener listener);

    void endHolderAnimation(RecyclerView.ViewHolder holder);
}

// Stand-in for Play services Tasks, in memory on this machine.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

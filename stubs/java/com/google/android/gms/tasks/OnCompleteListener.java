// Stand-in for Play services' tasks.OnCompleteListener (works only with Google Play services).
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}

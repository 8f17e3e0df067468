package com.ralnerex.star.event;

/** Told when the app comes to (onStart) or leaves (onStop) the foreground. */
public interface ITaskLife {
    void onStart();

    void onStop();
}

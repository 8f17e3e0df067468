/*
 * Callback contract that receives a non-null Exception for the caller to handle.
 */
package com.selrevex.fragmentation.helper;

import androidx.annotation.NonNull;

public interface ExceptionHandler {
    void onException(@NonNull Exception e);
}

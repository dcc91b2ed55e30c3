/*
 * Callbacks a pattern view sends to its listener when a drawn pattern is cleared, started or
 * completed.
 */
package com.ll.locker.ui;

import java.util.List;

public interface PatternListener {
    void onPatternCleared();

    void onPatternStarted();

    void onPatternDetected(List pattern);
}

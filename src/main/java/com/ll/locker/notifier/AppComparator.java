/*
 * Orders the app entries shown for choosing. Apps whose package is in the activity's
 * chosenPackages list sort ahead of the rest. Within each group, entries sort by trimmed label
 * under the default locale's Collator, and ComponentName order breaks ties. AppLoadTask builds one
 * of these per sort, and the comparator reads the list through it.
 */
package com.ll.locker.notifier;

import java.text.Collator;
import java.util.Comparator;

final class AppComparator implements Comparator
{
    final AppLoadTask task;
    
    AppComparator(AppLoadTask task) {
        this.task = task;
    }
    
    @Override
    public final int compare(final Object first, final Object second) {
        final AppEntry appEntry = (AppEntry)first;
        final AppEntry appEntry2 = (AppEntry)second;
        int result = 1;
        // A null entry on either side compares as equal, so nulls stay wherever the sort leaves
        // them.
        if (appEntry == null || appEntry2 == null) {
            result = 0;
        }
        else {
            final Collator instance = Collator.getInstance();
            boolean firstChosen = false;
            boolean secondChosen = false;
            // With a null or empty list no entry counts as chosen, so the order comes from labels
            // alone; for example, an unchosen "Alpha" still sorts after a chosen "Zeta".
            if (this.task.activity.chosenPackages != null && !this.task.activity.chosenPackages.isEmpty()) {
                firstChosen = (this.task.activity.chosenPackages.indexOf(appEntry.component.getPackageName()) >= 0);
                secondChosen = (this.task.activity.chosenPackages.indexOf(appEntry2.component.getPackageName()) >= 0);
            }
            // chosen apps come first, the rest by label, then by component
            if (firstChosen && !secondChosen) {
                result = -1;
            }
            else if (secondChosen && !firstChosen) {
                result = 1;
            }
            else {
                final int compare = instance.compare(appEntry.label.toString().trim(), appEntry2.label.toString().trim());
                result = compare == 0 ? appEntry.component.compareTo(appEntry2.component) : compare;
            }
        }
        return result;
    }
}

/*
 * Stand-in for androidx.viewbinding (no registry here serves it): the part of its API that the
 * app's generated binding classes call.
 */
package androidx.viewbinding;

import android.view.View;

/** A class that binds the views of one layout. */
public interface ViewBinding {

    /** The root view of the bound layout. */
    View getRoot();
}

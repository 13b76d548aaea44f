/*
 * A ContentNode that can also supply an android Path.
 */
package app.core;

import android.graphics.Path;

interface PathProvider extends ContentNode {
    Path getPath();
}

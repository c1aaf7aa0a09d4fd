// Stand-in for androidx's FileProvider, under the obfuscated name the code uses; the real one does the work.
package b.c.c;

import androidx.core.content.FileProvider;

public class b_2 extends FileProvider {
}

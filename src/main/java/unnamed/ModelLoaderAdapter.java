/*
 * Adapts String models (kind 0) or URL models (any other kind) before passing them to a delegate
 * loader. Strings become a Uri. URLs are wrapped in UrlWrapper.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

public final class ModelLoaderAdapter implements ModelLoader {
	public final ModelLoader delegate;
	public final int kind;

	public ModelLoaderAdapter(ModelLoader model, int kind) {
		this.kind = kind;
		delegate = model;
	}

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
	    int i = this.kind;
	    ModelLoader modelLoader = delegate;
	    switch(i) {
		    case 0: {
			    final String s = (String)model;
			    // absolute paths and strings without a scheme are loaded as files
			    Uri uri = null;
			    if (!TextUtils.isEmpty(s)) {
				    if (s.charAt(0) == '/'){
					    uri = Uri.fromFile(new File(s));
				    } else {
						uri = Uri.parse(s);
						    if(uri.getScheme() == null) {
						    	uri = Uri.fromFile(new File(s));
						    }
					    }
					}
			    // An empty string, or a Uri the delegate does not handle, yields null.
			    if(uri != null && modelLoader.handles(uri)) {
			    	return modelLoader.buildLoadData(uri, width, height, options);
			    }
			    return null;
		    }
	    }
	    // Every kind other than 0 expects a URL.
	    return modelLoader.buildLoadData(new UrlWrapper((URL) model), width, height, options);
    }

	@Override
	public final boolean handles(Object obj) {
		// Always returns true, but the cast throws ClassCastException when the model has the wrong
		// type.
		switch (this.kind) {
			case 0:
				String model = (String) obj;
				return true;
			default:
				URL model2 = (URL) obj;
				return true;
		}
    }
}

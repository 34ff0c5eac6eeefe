/*
 * Wires one supplier, built from the given Context, into the h_2 argument through two
 * FetcherFactory objects, built in modes 1 and 0, that both hold that same supplier instance.
 */
package com.bumptech.glide.integration.cronet;

import suppliers.ContextSupplier;

import fetchers.FetcherFactory;
import fetchers.LazySupplier;

import modelloaders.LoaderRegistry;

import android.content.Context;

import com.bumptech.glide.h_2;

public final class CronetGlideModule
{

  public final void a(Context context, h_2 glide) {
        LazySupplier tmpFactory;

        tmpFactory = new LazySupplier(new ContextSupplier(8, context));

        FetcherFactory dataFetcherFactory;
        h_2 glideLocal;

        dataFetcherFactory = new FetcherFactory(1);
        dataFetcherFactory.supplier = tmpFactory;

        glideLocal = glide;

        LoaderRegistry genericLoaderFactory;

        genericLoaderFactory = glideLocal.a;

        // The factories are replaced and the cache is emptied under the registry's lock together,
        // so no other code that locks the registry sees the new factories next to cached entries
        // made with the old ones.
        synchronized (genericLoaderFactory) {
            genericLoaderFactory.factories.replace(dataFetcherFactory);

            genericLoaderFactory.cache.entries.clear();
        }

        FetcherFactory currentDataFetcherFactory;
        currentDataFetcherFactory = new FetcherFactory(0);
        currentDataFetcherFactory.supplier = tmpFactory;
        glideLocal.i(currentDataFetcherFactory);
    }
}

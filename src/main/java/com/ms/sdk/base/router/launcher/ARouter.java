/*
 * init builds the single router once: it reads each listed module's root and provider-index
 * classes, expands all route groups into an atlas, indexes the routes by name, and creates and
 * loads every provider before publishing the instance. navigation(Postcard) treats the Uri's
 * second-to-last segment as the route and its last segment as the method, then calls the provider
 * through its contact class. navigation(Class) finds a service through the index or by type.
 * Providers and contacts are created on first use under the instance lock and then cached.
 */
package com.ms.sdk.base.router.launcher;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.facade.Postcard;
import com.ms.sdk.base.router.facade.enums.MethodType;
import com.ms.sdk.base.router.facade.model.RouteMeta;
import com.ms.sdk.base.router.facade.service.DegradeService;
import com.ms.sdk.base.router.facade.template.IMethodContact;
import com.ms.sdk.base.router.facade.template.IProvider;
import com.ms.sdk.base.router.facade.template.IProviderGroup;
import com.ms.sdk.base.router.facade.template.IRouteGroup;
import com.ms.sdk.base.router.facade.template.IRouteRoot;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Loads the generated route files of every module that is in the build and dispatches each
 * Postcard to its provider through the provider's ARouter$$Contact$$ class. A route is found by
 * the last segment of its atlas key, ignoring case; getInstance() stays null until init.
 */
public final class ARouter {
    private static final String TAG = "MS-SDK:ARouter";
    /**
     * The prefix of every generated class name; Root$$, Providers$$ or Contact$$ follows it, then
     * a module name or a simple class name.
     */
    private static final String ROUTES = "com.ms.sdk.base.router.routes.ARouter$$";
    /**
     * Modules are read in this order. One whose classes are absent is skipped, and a later
     * module's keys overwrite an earlier module's in the shared maps.
     */
    private static final String[] MODULES = {
            "core", "pluginloginledou", "pluginlogin", "pluginshare", "pluginpaymentledou", "onlineconfig", "plugindlog",
            "pluginanalyticsfacebook", "pluginappsflyer", "pluginfacebook", "pluginfirebase", "plugingdpr",
            "plugingooglereview", "pluginloginfacebook", "pluginlogingoogle", "pluginloginledoucolumbusui",
            "pluginpaymentgoogle", "pluginsharefacebook"};
    public static final int CODE_ROUTE_LOST = -11002;

    /**
     * Published only after init has filled every map, so getInstance never returns a half-built
     * router.
     */
    private static volatile ARouter sInstance;
    private static boolean sLog;
    private static boolean sDebug;

    private final Application application;
    /**
     * Maps each route name (the lowercased last segment of its atlas key) to its meta; when two
     * keys end in the same segment, the later one wins.
     */
    private final Map<String, RouteMeta> byName = new HashMap<>();
    /**
     * Maps a service's class name to its provider meta, filled by the IProviderGroup classes.
     */
    private final Map<String, RouteMeta> providersIndex = new HashMap<>();
    /**
     * One instance per provider class, kept in creation order; navigation(Class) scans this map
     * when the index has no entry.
     */
    private final Map<Class<?>, IProvider> providers = new LinkedHashMap<>();
    /**
     * Maps each provider class to its contact, cached after the first successful lookup. A failed
     * lookup is not cached, so it is tried again on each call.
     */
    private final Map<Class<?>, IMethodContact> contacts = new HashMap<>();
    /**
     * Used when no provider implements DegradeService. It answers the Postcard's callback with
     * CODE_ROUTE_LOST and the path, and does nothing when there is no callback.
     */
    private final DegradeService defaultDegrade = new DegradeService() {
        @Override
        public void load(Context context) {
        }

        @Override
        public void onLost(Context context, Postcard postcard) {
            if (postcard.getCallback() != null) {
                postcard.getCallback().onFail(CODE_ROUTE_LOST, "route not found: " + postcard.getPath(), null);
            }
        }
    };

    private ARouter(Application application) {
        this.application = application;
    }

    public static void openLog() {
        sLog = true;
    }

    public static void openDebug() {
        sDebug = true;
    }

    public static synchronized void init(Application application) {
        // Only the first call builds the router; later calls return at once, whatever application
        // they pass.
        if (sInstance != null) {
            return;
        }
        ARouter router = new ARouter(application);
        Map<String, Class<? extends IRouteGroup>> groups = new LinkedHashMap<>();
        for (String module : MODULES) {
            // A module missing from the build throws ClassNotFoundException and is only logged. If
            // its root class loads but its provider class does not, the groups it already added
            // are kept.
            try {
                ((IRouteRoot) Class.forName(ROUTES + "Root$$" + module).newInstance()).loadInto(groups);
                ((IProviderGroup) Class.forName(ROUTES + "Providers$$" + module).newInstance()).loadInto(router.providersIndex);
            } catch (ClassNotFoundException e) {
                MSLog.d(TAG, "module not in this build: " + module);
            } catch (ReflectiveOperationException e) {
                MSLog.w(TAG, "module " + module + " failed to load", e);
            }
        }
        // Groups are expanded only after every module has been read, so each key in groups loads a
        // single class.
        Map<String, RouteMeta> atlas = new LinkedHashMap<>();
        for (Class<? extends IRouteGroup> group : groups.values()) {
            try {
                group.newInstance().loadInto(atlas);
            } catch (ReflectiveOperationException e) {
                MSLog.w(TAG, "group " + group + " failed to load", e);
            }
        }
        for (Map.Entry<String, RouteMeta> entry : atlas.entrySet()) {
            // For example, the atlas key /core/coreData is stored as coredata.
            router.byName.put(lastSegment(entry.getKey()), entry.getValue());
        }
        // Providers register their lifecycle and notify listeners in load, so all are created now.
        for (RouteMeta meta : atlas.values()) {
            // provider is synchronized and caches by class, so a class reached through several
            // routes is created and loaded once.
            router.provider(meta.getDestination());
        }
        // Set last, so getInstance returns null for the whole of init, including inside the
        // providers' load calls.
        sInstance = router;
    }

    public static ARouter getInstance() {
        return sInstance;
    }

    private static String lastSegment(String path) {
        // Takes the text after the last slash, lowercased with the root locale so the result does
        // not depend on the device language; a path without a slash is used whole.
        return path.substring(path.lastIndexOf('/') + 1).toLowerCase(Locale.ROOT);
    }

    public Postcard build(Context context, MethodType type, Uri uri) {
        return build(context, type, uri, null);
    }

    public Postcard build(Context context, MethodType type, Uri uri, SDKRouterCallBack callback) {
        // For example, /sdk/coreData/get gives method get and path /sdk/coreData/get, and group is
        // always "".
        String method = uri.getLastPathSegment();
        return new Postcard(context, type, uri, uri.getPath(), "", method == null ? "" : method, callback);
    }

    /**
     * Holds the router lock, so two threads cannot create the same provider. The instance is
     * cached before load runs, so a load that calls back here for its own class gets that instance
     * instead of a second one. If newInstance fails, null is returned and the next call tries
     * again.
     */
    private synchronized IProvider provider(Class<?> destination) {
        IProvider provider = providers.get(destination);
        if (provider == null) {
            try {
                provider = (IProvider) destination.newInstance();
                providers.put(destination, provider);
                provider.load(application);
            } catch (ReflectiveOperationException e) {
                MSLog.w(TAG, "provider " + destination + " failed to load", e);
            }
        }
        return provider;
    }

    private synchronized IMethodContact contact(Class<?> destination) {
        IMethodContact contact = contacts.get(destination);
        if (contact == null) {
            try {
                // For example, a provider class named ExampleProvider needs
                // ARouter$$Contact$$ExampleProvider in the routes package.
                contact = (IMethodContact) Class.forName(ROUTES + "Contact$$" + destination.getSimpleName()).newInstance();
                contacts.put(destination, contact);
            } catch (ReflectiveOperationException e) {
                MSLog.d(TAG, "no contact for " + destination.getName());
            }
        }
        return contact;
    }

    public Object navigation(Postcard postcard) {
        List<String> segments = postcard.getUri().getPathSegments();
        // The route name is the second-to-last segment, compared in lowercase, so
        // /sdk/coreData/get looks up coredata. A Uri with fewer than two segments finds nothing.
        RouteMeta meta = segments.size() < 2 ? null : byName.get(segments.get(segments.size() - 2).toLowerCase(Locale.ROOT));
        IProvider provider = meta == null ? null : provider(meta.getDestination());
        IMethodContact contact = meta == null ? null : contact(meta.getDestination());
        // Both are needed: a provider whose contact class is absent also counts as lost.
        if (provider == null || contact == null) {
            MSLog.w(TAG, "route lost: " + postcard.getPath());
            // Without a callback, the loss is only logged and null is returned.
            if (postcard.getCallback() != null) {
                navigation(DegradeService.class).onLost(postcard.getContext(), postcard);
            }
            return null;
        }
        // Whatever the contact returns goes back through Postcard.navigation to the caller.
        return contact.contact(postcard.getContext(), provider, postcard.getMethod(), postcard.getUri(), postcard.getCallback());
    }

    @SuppressWarnings("unchecked")
    public <T> T navigation(Class<? extends T> service) {
        // Looks in the index first, by the service's full class name, and creates the provider on
        // demand.
        RouteMeta meta = providersIndex.get(service.getName());
        if (meta != null) {
            return (T) provider(meta.getDestination());
        }
        // Then takes the first created provider of that type, in creation order. This is how a
        // provider implementing DegradeService takes the place of the default.
        for (IProvider provider : providers.values()) {
            if (service.isInstance(provider)) {
                return (T) provider;
            }
        }
        // Only DegradeService has a fallback; any other unknown service yields null.
        return service == DegradeService.class ? (T) defaultDegrade : null;
    }
}

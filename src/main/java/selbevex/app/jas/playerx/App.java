/*
 * Sets up the process at start. It initializes the Audience Network ad SDK, builds the ObjectBox
 * schema for two entities, MoVi and MLink, by hand, and opens the store in a folder under the
 * app's files directory. The store is then put in AppStore.boxStore for other code to use. The
 * steps run in order in onCreate, and a failure to reach the context, the files directory or the
 * store folder throws, which stops the app from starting.
 */
package selbevex.app.jas.playerx;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

import kotlin.jvm.internal.Intrinsics;

import io.objectbox.BoxStore;
import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;
import io.objectbox.model.PropertyFlags;
import io.objectbox.model.PropertyType;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Objects;

import app.player.listeners.AppStore;
import app.db.MLinkEntityInfo;
import app.db.MoViEntityInfo;

public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        // Each entity and property gets a numeric id and a uid, which the store uses to match this
        // schema to data already on disk, so they should stay the same for an existing field.
        ModelBuilder modelBuilder = new ModelBuilder();
        modelBuilder.lastEntityId(14, 547342177290591965L);
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(3, 1088668752290040156L);
        ModelBuilder.EntityBuilder entityMoVi = modelBuilder.entity("MoVi");
        // 14 and this uid repeat the values given to lastEntityId above.
        entityMoVi.id(14, 547342177290591965L);
        // The last property id, 13 with this uid, repeats the values given below to bucketFile,
        // the entity's highest property.
        entityMoVi.lastPropertyId(13, 328358272769052031L);
        ModelBuilder.PropertyBuilder idProperty = entityMoVi.property("id", PropertyType.Long);
        idProperty.id(1, 1053334243016052553L);
        // ID marks the long key; NOT_NULL on the numeric fields that follow marks them as never
        // null.
        idProperty.flags(PropertyFlags.ID);
        ModelBuilder.PropertyBuilder lastPlayedDateProperty = entityMoVi.property("lastPlayedDate", PropertyType.Long);
        lastPlayedDateProperty.id(2, 4257653410355946021L);
        lastPlayedDateProperty.flags(PropertyFlags.NOT_NULL);
        ModelBuilder.PropertyBuilder playedPosProperty = entityMoVi.property("playedPos", PropertyType.Int);
        playedPosProperty.id(3, 6039945019044328052L);
        playedPosProperty.flags(PropertyFlags.NOT_NULL);
        ModelBuilder.PropertyBuilder plCountProperty = entityMoVi.property("plCount", PropertyType.Int);
        plCountProperty.id(4, 8108051033756732610L);
        plCountProperty.flags(PropertyFlags.NOT_NULL);
        ModelBuilder.PropertyBuilder viIdProperty = entityMoVi.property("viId", PropertyType.Long);
        viIdProperty.id(5, 105788323323428563L);
        viIdProperty.flags(PropertyFlags.NOT_NULL);
        entityMoVi.property("viName", PropertyType.String).id(6, 2741452933993548351L);
        entityMoVi.property("viPath", PropertyType.String).id(7, 9091965508178805496L);
        ModelBuilder.PropertyBuilder viDateProperty = entityMoVi.property("viDate", PropertyType.Long);
        viDateProperty.id(8, 1745708194263316434L);
        // viDate alone among the numeric fields is flagged NON_PRIMITIVE_TYPE instead of NOT_NULL,
        // so it is stored as a nullable boxed Long.
        viDateProperty.flags(PropertyFlags.NON_PRIMITIVE_TYPE);
        ModelBuilder.PropertyBuilder viDurProperty = entityMoVi.property("viDur", PropertyType.Long);
        viDurProperty.id(9, 1858428507870451587L);
        viDurProperty.flags(PropertyFlags.NOT_NULL);
        ModelBuilder.PropertyBuilder viSizeProperty = entityMoVi.property("viSize", PropertyType.Long);
        viSizeProperty.id(10, 6932896833001592802L);
        viSizeProperty.flags(PropertyFlags.NOT_NULL);
        ModelBuilder.PropertyBuilder bucketIdProperty = entityMoVi.property("bucketId", PropertyType.Int);
        bucketIdProperty.id(11, 5232552554065539659L);
        bucketIdProperty.flags(PropertyFlags.NOT_NULL);
        entityMoVi.property("bucketName", PropertyType.String).id(12, 967536474375322723L);
        entityMoVi.property("bucketFile", PropertyType.String).id(13, 328358272769052031L);
        entityMoVi.entityDone();
        ModelBuilder.EntityBuilder entityMLink = modelBuilder.entity("MLink");
        entityMLink.id(1, 2584647776422453689L);
        // As with MoVi, lastPropertyId repeats the id and uid of the highest property, here uri.
        entityMLink.lastPropertyId(2, 7361207474636559287L);
        ModelBuilder.PropertyBuilder linkIdProperty = entityMLink.property("id", PropertyType.Long);
        linkIdProperty.id(1, 7692603145952728279L);
        linkIdProperty.flags(PropertyFlags.ID);
        entityMLink.property("uri", PropertyType.String).id(2, 7361207474636559287L);
        entityMLink.entityDone();
        // The built model is handed to the store builder, then both EntityInfo instances are
        // registered alongside it.
        BoxStoreBuilder builder = new BoxStoreBuilder(modelBuilder.build());
        builder.entity(MoViEntityInfo.instance);
        builder.entity(MLinkEntityInfo.instance);
        Context applicationContext = this.getApplicationContext();
        Objects.requireNonNull(applicationContext, "Context may not be null");
        Object androidContext;
        try {
            // Both the context and the files directory are fetched by reflection, and any failure,
            // such as a missing method, is rethrown as a RuntimeException with a message naming
            // the cause.
            Method method = applicationContext.getClass().getMethod("getApplicationContext");
            androidContext = method.invoke(applicationContext);
        } catch (Exception exception) {
            throw new RuntimeException("context must be a valid Android Context", exception);
        }
        builder.androidContext(androidContext);

        File filesDir;
        try {
            Method method = applicationContext.getClass().getMethod("getFilesDir");
            filesDir = (File) method.invoke(applicationContext);
            // A null files directory is fetched once more; if it is still null, the check below
            // throws.
            if (filesDir == null) {
                System.err.println("getFilesDir() returned null - retrying once...");
                filesDir = (File) method.invoke(applicationContext);
            }
        } catch (Exception exception) {
            throw new RuntimeException("Could not init with given Android context (must be sub class of android.content.Context)",
                    exception);
        }

        if (filesDir == null) {
            throw new IllegalStateException("Android files dir is null");
        }
        if (!filesDir.exists()) {
            throw new IllegalStateException("Android files dir does not exist");
        }
        String storeName = "objectbox";
        File baseDir = new File(filesDir, "objectbox");
        // The folder is created if absent, and its existence is checked again rather than trusting
        // mkdir; a plain file with this name passes that check but fails the isDirectory test
        // below.
        if (!baseDir.exists()) {
            baseDir.mkdir();
            if (!baseDir.exists()) {
                String message = new StringBuilder("Could not init Android base dir at ").append(baseDir.getAbsolutePath())
                        .toString();
                throw new RuntimeException(message);
            }
        }
        if (!baseDir.isDirectory()) {
            String message = new StringBuilder("Android base dir is not a dir: ").append(baseDir.getAbsolutePath()).toString();
            throw new RuntimeException(message);
        }
        builder.baseDirectory(baseDir);
        // The name "objectbox" gives filesDir/objectbox/objectbox.
        builder.name(storeName);
        // build opens the store on disk; other code reads it from the static AppStore.boxStore.
        BoxStore store = builder.build();
        AppStore.boxStore = store;
        // The log line joins a fixed version string with the version that the native library
        // reports.
        StringBuilder versionLine = new StringBuilder("Using ObjectBox ").append("2.9.1-2021-03-15").append(" (");
        Log.d("App", versionLine.append(BoxStore.getVersionNative()).append(')').toString());
        if (AppStore.boxStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("boxStore");
            throw null;
        }
        getApplicationContext();
    }
}

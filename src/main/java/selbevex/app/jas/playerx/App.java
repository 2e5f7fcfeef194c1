package selbevex.app.jas.playerx;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

import g.c.a.b.a;

import h.a.e_2;

import i.j.b.f_2;

import io.objectbox.BoxStore;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.util.Objects;

import app.player.listeners.AppStore;
import app.db.MLinkEntityInfo;
import app.db.MoViEntityInfo;

/**
 * Builds the database model in code, opens the ObjectBox store and keeps it in AppStore.boxStore
 * while the application starts.
 */
public final class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AudienceNetworkAds.initialize(this);
        f_2.e(this, "context");
        e_2 modelBuilder = new e_2();
        modelBuilder.c = 14;
        modelBuilder.d = 547342177290591965L;
        modelBuilder.e = 0;
        modelBuilder.f = 0L;
        modelBuilder.g_3 = 3;
        modelBuilder.h = 1088668752290040156L;
        // Property ids run 1 to 13 in declaration order, and each is paired with its own long uid.
        e_2.a entityMoVi = modelBuilder.new a("MoVi");
        entityMoVi.b();
        // 14 and this uid repeat the values set on modelBuilder.c and modelBuilder.d above.
        entityMoVi.d = 14;
        entityMoVi.e = 547342177290591965L;
        entityMoVi.b();
        // 13 and this uid are the same pair given to bucketFile, the last property below, so keep
        // them in step with it.
        entityMoVi.f = 13;
        entityMoVi.g_3 = 328358272769052031L;
        e_2.b idProperty = entityMoVi.d("id", 6);
        idProperty.b(1, 1053334243016052553L);
        idProperty.a();
        idProperty.f = 1;
        e_2.b lastPlayedDateProperty = entityMoVi.d("lastPlayedDate", 6);
        lastPlayedDateProperty.b(2, 4257653410355946021L);
        lastPlayedDateProperty.a();
        lastPlayedDateProperty.f = 4;
        e_2.b playedPosProperty = entityMoVi.d("playedPos", 5);
        playedPosProperty.b(3, 6039945019044328052L);
        playedPosProperty.a();
        playedPosProperty.f = 4;
        e_2.b plCountProperty = entityMoVi.d("plCount", 5);
        plCountProperty.b(4, 8108051033756732610L);
        plCountProperty.a();
        plCountProperty.f = 4;
        e_2.b viIdProperty = entityMoVi.d("viId", 6);
        viIdProperty.b(5, 105788323323428563L);
        viIdProperty.a();
        viIdProperty.f = 4;
        entityMoVi.d("viName", 9).b(6, 2741452933993548351L);
        entityMoVi.d("viPath", 9).b(7, 9091965508178805496L);
        e_2.b viDateProperty = entityMoVi.d("viDate", 6);
        viDateProperty.b(8, 1745708194263316434L);
        viDateProperty.a();
        viDateProperty.f = 2;
        e_2.b viDurProperty = entityMoVi.d("viDur", 6);
        viDurProperty.b(9, 1858428507870451587L);
        viDurProperty.a();
        viDurProperty.f = 4;
        e_2.b viSizeProperty = entityMoVi.d("viSize", 6);
        viSizeProperty.b(10, 6932896833001592802L);
        viSizeProperty.a();
        viSizeProperty.f = 4;
        e_2.b bucketIdProperty = entityMoVi.d("bucketId", 5);
        bucketIdProperty.b(11, 5232552554065539659L);
        bucketIdProperty.a();
        bucketIdProperty.f = 4;
        entityMoVi.d("bucketName", 9).b(12, 967536474375322723L);
        entityMoVi.d("bucketFile", 9).b(13, 328358272769052031L);
        entityMoVi.c();
        e_2.a entityMLink = modelBuilder.new a("MLink");
        entityMLink.b();
        entityMLink.d = 1;
        entityMLink.e = 2584647776422453689L;
        entityMLink.b();
        // 2 and this uid are the same pair given to uri, the last MLink property below.
        entityMLink.f = 2;
        entityMLink.g_3 = 7361207474636559287L;
        e_2.b linkIdProperty = entityMLink.d("id", 6);
        linkIdProperty.b(1, 7692603145952728279L);
        linkIdProperty.a();
        linkIdProperty.f = 1;
        entityMLink.d("uri", 9).b(2, 7361207474636559287L);
        entityMLink.c();
        int defaultNameOffset = modelBuilder.a_4.h("default");
        int modelNameOffset = modelBuilder.a(modelBuilder.b);
        int elementCount = 2;
        long modelVersion = 1L;
        modelBuilder.a_4.q(9);
        modelBuilder.a_4.e(1, defaultNameOffset, 0);
        modelBuilder.a_4.b(0, elementCount, 0);
        modelBuilder.a_4.c(2, modelVersion, 0);
        modelBuilder.a_4.e(3, modelNameOffset, 0);
        // c, e and g_3 are all assigned above, so each of these null checks passes and every
        // optional field is always written.
        Integer lastEntityId = modelBuilder.c;
        if (lastEntityId != null) {
            int i = lastEntityId;
            int lastEntityIdOffset = a.k(modelBuilder.a_4, i, modelBuilder.d);
            modelBuilder.a_4.g(4, lastEntityIdOffset, 0);
        }
        Integer lastIndexId = modelBuilder.e;
        if (lastIndexId != null) {
            int i = lastIndexId;
            int lastIndexIdOffset = a.k(modelBuilder.a_4, i, modelBuilder.f);
            modelBuilder.a_4.g(5, lastIndexIdOffset, 0);
        }
        Integer lastRelationId = modelBuilder.g_3;
        if (lastRelationId != null) {
            int i = lastRelationId;
            int lastRelationIdOffset = a.k(modelBuilder.a_4, i, modelBuilder.h);
            modelBuilder.a_4.g(7, lastRelationIdOffset, 0);
        }
        int rootOffset = modelBuilder.a_4.i();
        modelBuilder.a_4.n(modelBuilder.a_4.c, 4);
        int rootTableOffset = rootOffset;
        modelBuilder.a_4.d(rootTableOffset);
        ((Buffer) modelBuilder.a_4.a_4).position(modelBuilder.a_4.b_3);
        modelBuilder.a_4.g_3 = true;
        byte[] modelBytes = modelBuilder.a_4.p();
        h.a.c options = new h.a.c(modelBytes);
        options.f.add(MoViEntityInfo.instance);
        options.f.add(MLinkEntityInfo.instance);
        Context applicationContext = this.getApplicationContext();
        // A null application context fails here with this message rather than later inside the
        // store.
        Objects.requireNonNull(applicationContext, "Context may not be null");
        Object androidContext;
        try {
            // The context is reached by reflection, so any failure is rethrown as a
            // RuntimeException with the cause attached.
            Method method = applicationContext.getClass().getMethod("getApplicationContext");
            androidContext = method.invoke(applicationContext);
        } catch (Exception exception) {
            throw new RuntimeException("context must be a valid Android Context", exception);
        }
        options.e = androidContext;

        File filesDir;
        try {
            Method method = applicationContext.getClass().getMethod("getFilesDir");
            filesDir = (File) method.invoke(applicationContext);
            if (filesDir == null) {
                // Only one retry is made. A second null falls through to the IllegalStateException
                // below.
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
        if (!baseDir.exists()) {
            // The mkdir result is ignored and existence is checked again, so a directory created
            // in between still passes.
            baseDir.mkdir();
            if (!baseDir.exists()) {
                String message = g.a.a.a.a.d("Could not init Android base dir at ").append(baseDir.getAbsolutePath())
                        .toString();
                throw new RuntimeException(message);
            }
        }
        // An existing plain file named objectbox ends startup here.
        if (!baseDir.isDirectory()) {
            String message = g.a.a.a.a.d("Android base dir is not a dir: ").append(baseDir.getAbsolutePath()).toString();
            throw new RuntimeException(message);
        }
        options.c = baseDir;
        // This runs only when no directory was set. The name stays "objectbox" unless options.d
        // already holds one, which gives filesDir/objectbox/objectbox.
        if (options.b == null) {
            String configuredName = options.d;
            if (configuredName != null) {
                storeName = configuredName;
            }
            options.d = storeName;
            options.b = new File(baseDir, storeName);
        }
        BoxStore store = new BoxStore(options);
        f_2.d(store, "builder().androidContext(context.applicationContext).build()");
        // Kept in a static field so the store outlives this method.
        AppStore.boxStore = store;
        StringBuilder versionText = g.a.a.a.a.d("Using ObjectBox ");
        Object storeState = BoxStore.e;
        StringBuilder versionLine = versionText.append((Object) "2.9.1-2021-03-15").append(" (");
        int loaderState = h.a.h.c.a_4;
        Log.d("App", versionLine.append((Object) BoxStore.nativeGetVersion()).append(')').toString());
        if (AppStore.boxStore == null) {
            f_2.j("boxStore");
            throw null;
        }
        getApplicationContext();
    }
}

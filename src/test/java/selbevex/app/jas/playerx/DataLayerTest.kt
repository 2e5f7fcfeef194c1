/*
 * Checks, against the ObjectBox store the app uses, that MoVi entries are found by video id and
 * sort by last-played date, and that an MLink keeps its uri.
 */
package selbevex.app.jas.playerx

import org.robolectric.RuntimeEnvironment
import app.db.MLinkEntityInfo
import app.db.MoViEntityInfo
import app.player.listeners.AppStore
import io.objectbox.query.QueryBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import selbevex.app.jas.playerx.mo.MLink
import selbevex.app.jas.playerx.mo.MoVi

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    @After
    fun closeStore() = AppStore.boxStore.close()

    private fun video(viId: Long, name: String, lastPlayed: Long) = MoVi().apply {
        this.viId = viId
        viName = name
        viPath = "/sdcard/Movies/$name"
        lastPlayedDate = lastPlayed
    }

    @Test
    fun storedVideoIsFoundByViIdAndHistoryIsNewestFirst() {
        // Getting the application as App makes the test fail early if Robolectric did not build
        // that class.
        RuntimeEnvironment.getApplication() as App
        val box = AppStore.boxStore.boxFor(MoVi::class.java)
        box.put(video(7, "a.mp4", 1000))
        box.put(video(8, "b.mp4", 3000))
        box.put(video(9, "c.mp4", 2000))

        val found = box.query().equal(MoViEntityInfo.videoIdProperty, 8).build().findFirst()!!
        assertEquals("b.mp4", found.viName)
        // Sorting descending by lastPlayedDate orders 3000, 2000, 1000, which is b, c, a.
        val history = box.query().order(MoViEntityInfo.lastPlayedDateProperty, QueryBuilder.DESCENDING).build().find()
        assertEquals(listOf("b.mp4", "c.mp4", "a.mp4"), history.map { it.viName })
    }

    @Test
    fun linkIsStoredWithItsUri() {
        RuntimeEnvironment.getApplication() as App
        val box = AppStore.boxStore.boxFor(MLink::class.java)
        // Id 0 marks a new entity, so put assigns a fresh id and returns it.
        val id = box.put(MLink(0, "http://example.org/live.m3u8"))
        assertEquals("http://example.org/live.m3u8", box.get(id).uri)
        assertEquals(id, box.query().equal(MLinkEntityInfo.uriProperty, "http://example.org/live.m3u8").build().findFirst()!!.id)
    }
}

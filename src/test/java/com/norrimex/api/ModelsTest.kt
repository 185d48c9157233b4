/*
 * Checks that API response classes survive a Gson parse and re-serialisation. This covers nested
 * subject, teacher, guardian and academics objects under their snake_case names, and an error body
 * with no data, which parses to a null list. It also checks that PhotoModel reads back intact from
 * a Parcel.
 */
package com.norrimex.api

import android.os.Parcel
import com.google.gson.Gson
import com.norrimex.api.models.PhotoModel
import com.norrimex.api.responses.RoutineResponse
import com.norrimex.api.responses.StudentResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    private val gson = Gson()

    @Test
    fun responsesRoundTripThroughGson() {
        // A shared paging and status tail is appended to each body, so every parsed response also
        // carries links, meta, message and code next to data.
        val paging = "\"links\":{\"first\":null,\"last\":null,\"prev\":null,\"next\":null}," +
            "\"meta\":{\"current_page\":1,\"last_page\":1,\"per_page\":1,\"total\":1},\"message\":null,\"code\":200"
        val routines = gson.fromJson("{\"data\":[{\"id\":4,\"period\":2,\"start_time\":\"10:15\",\"end_time\":\"11:00\"," +
            "\"subject\":{\"id\":3,\"name\":\"Science\"},\"teacher\":{\"id\":5,\"name\":\"Sita Rai\"," +
            "\"primary_mobile\":null,\"email\":\"sita@school.test\",\"gender\":\"female\"}}],$paging}", RoutineResponse::class.java)
        val routine = routines.data!![0]
        assertEquals("Science", routine.subject!!.name)
        assertEquals("female", routine.teacher!!.gender)
        assertEquals("11:00", routine.end_time)
        // Comparing the original with its round-tripped copy needs equals that compares by value
        // all the way into nested objects.
        assertEquals(routines, gson.fromJson(gson.toJson(routines), RoutineResponse::class.java))

        val students = gson.fromJson("{\"data\":[{\"id\":9,\"full_name\":\"Ram Thapa\",\"profile_image\":\"/files/photo1.png\"," +
            "\"guardian\":{\"full_name\":\"Hari Thapa\",\"primary_mobile\":\"9800000000\"},\"academics\":{\"enroll_code\":\"E-9\"}}],$paging}",
            StudentResponse::class.java)
        assertEquals("9800000000", students.data!![0].guardian!!.primary_mobile)
        assertEquals("E-9", students.data!![0].academics!!.enroll_code)
        assertEquals(students, gson.fromJson(gson.toJson(students), StudentResponse::class.java))

        // The server's error body: message and code, no data.
        val error = gson.fromJson("{\"message\":\"Not found\",\"code\":404}", RoutineResponse::class.java)
        assertNull(error.data)
        assertEquals(404, error.code)
    }

    @Test
    fun photoSurvivesAParcel() {
        // One field is null, which checks that a null is written to and read back from the parcel
        // as null.
        val photo = PhotoModel(7, "Sports day", null, "/files/photo2.png", "https://example.test/album", 1)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(photo, 0)
        // Rewinds to the start; without this, readParcelable would begin after the written data.
        parcel.setDataPosition(0)
        assertEquals(photo, parcel.readParcelable<PhotoModel>(PhotoModel::class.java.classLoader))
        parcel.recycle()
    }
}

/*
 * Stores message and media records in SQLite. senders() reads every message and groups it by
 * sender. media(type) returns the rows of one type. The delete methods remove rows, and for media
 * also the file.
 */
package com.lordavan.recall

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File

class RecallDb(ctx: Context) : SQLiteOpenHelper(ctx, "recall.db", null, 1) {
  override fun onCreate(db: SQLiteDatabase) {
    db.execSQL("CREATE TABLE msg(id INTEGER PRIMARY KEY, sender TEXT NOT NULL, text TEXT NOT NULL)")
    db.execSQL("CREATE TABLE media(id INTEGER PRIMARY KEY, type TEXT NOT NULL, path TEXT NOT NULL)")
  }

  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

  /**
   * Copies every cursor row into a list, and use closes the cursor even on failure.
   */
  private fun <T> rows(sql: String, args: Array<String>?, row: (Cursor) -> T): List<T> =
    readableDatabase.rawQuery(sql, args).use { c -> List(c.count) { c.moveToPosition(it); row(c) } }

  /**
   * Messages Bob(1), Ann(2), Ann(3) group as Bob [1] and Ann [2,3]; sorting by last id, 3 then 1,
   * puts Ann first.
   */
  fun senders(): List<SenderBucket> =
    rows("SELECT * FROM msg ORDER BY id", null) { Msg(it.getLong(0), it.getString(1), it.getString(2)) }
      .groupBy { it.sender }.map { SenderBucket(it.key, it.value) }.sortedByDescending { it.msgs.last().id }

  /**
   * type must match the stored string exactly, case included.
   */
  fun media(type: String): List<Media> =
    rows("SELECT * FROM media WHERE type = ? ORDER BY id", arrayOf(type)) { Media(it.getLong(0), it.getString(1), it.getString(2)) }

  fun deleteSender(sender: String) {
    writableDatabase.delete("msg", "sender = ?", arrayOf(sender))
  }

  fun deleteMedia(m: Media) {
    writableDatabase.delete("media", "id = ?", arrayOf(m.id.toString()))
    // The row goes first; File.delete returns false without throwing when the file is already
    // gone.
    File(m.path).delete()
  }
}

/*
 * A bare service that allows no binding: onBind always returns null.
 */
package net.jalsaza.android.kanjidraw;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JalsazaKanjiDrawService extends Service {

	@Override
	public IBinder onBind(Intent pIntent) {
		return null;
	}
}

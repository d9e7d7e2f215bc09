package net.jalsaza.android.kanjidraw.kana;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityAbout extends AppCompatActivity {
}

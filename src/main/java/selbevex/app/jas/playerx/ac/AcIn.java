package selbevex.app.jas.playerx.ac;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.service.SMPl;

/**
 * Opens MainActivity with "OPENFILE" set to true and the incoming intent's data as the "M" extra,
 * or plainly when the intent has no data.
 */
public final class AcIn extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A failure to start SMPl is ignored so MainActivity still opens.
        try {
            startService(new Intent(this, SMPl.class));
        } catch (Exception unused) {
        }
        Intent intent = getIntent();
        Uri data = intent == null ? null : intent.getData();
        // With no file to open, the main screen opens as it is.
        Intent main = new Intent(this, MainActivity.class);
        startActivity(data == null ? main : main.putExtra("OPENFILE", true).putExtra("M", data.toString()));
        finish();
    }
}

package solbedor.master.solbedor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceAllOn extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Turns an activity's returned Intent and result code into a value chosen by the contractType
 * given at construction. Type 0 yields a map from each requested permission to whether it was
 * granted. Any other type yields an a_2 built from the intent and result code. Because the type is
 * fixed per instance, one parser always produces the same kind of result.
 */
package app.activityresult;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.a_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ActivityResultParser extends ActivityResultContract {

    public final int contractType;

    public ActivityResultParser(int contractType) {
        this.contractType = contractType;
    }

    @Override
    public final Object parseResult(Intent intent, int resultCode) {
        a_2 result;

        switch (contractType) {
            case 0: {
                Map<String, Boolean>
                result2;
                // A cancelled or failed launch, or a missing intent, gives an empty map rather
                // than null.
                if (resultCode != Activity.RESULT_OK || intent == null) {
                    result2 = Collections.emptyMap();
                } else {
                    String[] permissions =
                            intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
                    int[] grantResults = intent.getIntArrayExtra(
                            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
                    // If either extra is absent, the result is also an empty map.
                    if (grantResults == null || permissions == null) {
                        result2 = Collections.emptyMap();
                    } else {
                        Map<String, Boolean> results = new HashMap<>();
                        int size = permissions.length;
                        for (int i = 0; i < size; i++) {
                            // Example: permissions {CAMERA, LOCATION} with grants
                            // {PERMISSION_GRANTED, PERMISSION_DENIED} give {CAMERA=true,
                            // LOCATION=false}. A repeated permission name keeps the value from its
                            // last position.
                            results.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
                        }
                        result2 = results;
                    }
                }
                return result2;
            }

            // Type 1 and every other type take the same path: an a_2 is given the intent and
            // result code.
            case 1: {
                switch (contractType) {
                    case 1:
                        result = new a_2(intent, resultCode);
                        break;
                    default:
                        result = new a_2(intent, resultCode);
                        break;
                }
                break;
            }
            default: {
                switch (contractType) {
                    case 1:
                        result = new a_2(intent, resultCode);
                        break;
                    default:
                        result = new a_2(intent, resultCode);
                        break;
                }
                break;
            }
        }
        return result;
    }
}

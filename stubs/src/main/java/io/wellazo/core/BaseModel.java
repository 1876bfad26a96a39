/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.core;

import java.io.Serializable;

public class BaseModel implements Serializable {
}

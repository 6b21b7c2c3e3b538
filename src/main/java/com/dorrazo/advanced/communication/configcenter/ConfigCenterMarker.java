/*
 * Empty package-private class with no members or behavior.
 */
package com.dorrazo.advanced.communication.configcenter;

class ConfigCenterMarker {
}

// Stand-in for the Intune MAM SDK's MAMAppConfigManager (not served): the app configuration an
// administrator gives the enrolled account, read from the key=value file named by -Dstandin.mam.appconfig
// (PodDomain, SSOUrl, ...); without that setting no MAM service delivers configuration, so it is empty.
package com.microsoft.intune.mam.policy.appconfig;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class MAMAppConfigManager {

    public MAMAppConfig getAppConfig(String identity) {
        String file = System.getProperty("standin.mam.appconfig");
        if (file == null) {
            return new MAMAppConfig(Collections.emptyList());
        }
        Properties properties = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get(file))) {
            properties.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Map<String, String> bundle = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            bundle.put(key, properties.getProperty(key));
        }
        return new MAMAppConfig(List.of(bundle));
    }
}

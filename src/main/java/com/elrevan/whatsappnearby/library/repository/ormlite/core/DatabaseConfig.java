/*
 * Describes the database to open: its name, its schema version and its persisted entity classes.
 */
package com.elrevan.whatsappnearby.library.repository.ormlite.core;

import java.util.List;

public interface DatabaseConfig {
    String getDatabaseName();
    int getDatabaseVersion();
    List<Class<?>> getEntityClasses();
}

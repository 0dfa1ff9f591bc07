/*
 * Defines entity-level container storage on top of BaseDAO. It replaces the container set from an
 * array, gets one container by guid, lists all containers, and returns a Cursor filtered by
 * nameBarcode text and the mobile flag.
 */
package com.caldanor.contentstrack.repo.container;

import android.database.Cursor;

import com.caldanor.contentstrack.database.entities.ContainerEntity;
import com.caldanor.contentstrack.database.repository.dao.BaseDAO;

import java.util.List;

public interface IContainerLocalSource extends BaseDAO<ContainerEntity> {
    String COLUMN_GUID = "guid";
    String COLUMN_NAME = "name";
    String COLUMN_BARCODE = "barcode";
    String COLUMN_IS_MOBILE = "isMobile";
    String COLUMN_NAME_BARCODE = "nameBarcode";

    /**
     * Holds the same text as the constant of the same name in IContainerRepository.
     */
    String ContainerRepositoryChanged = "ContainerRepositoryChanged";

    void deleteAllAndAddContainers(ContainerEntity[] containers);
    ContainerEntity get(String containerGuid);
    List<ContainerEntity> getContainers();
    /**
     * Returns a Cursor rather than a list, so the caller must close it.
     */
    Cursor getContainerNameBarcode(CharSequence nameBarcodeFilter, boolean isMobile);
}

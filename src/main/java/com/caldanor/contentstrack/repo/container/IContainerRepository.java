/*
 * Mirrors IContainerLocalSource on top of IRepository. It has the same column names, change string
 * and four methods, but works on the Container model instead of ContainerEntity.
 */
package com.caldanor.contentstrack.repo.container;

import android.database.Cursor;

import com.caldanor.contentstrack.model.Container;
import com.caldanor.contentstrack.repo.IRepository;

import java.util.List;

public interface IContainerRepository extends IRepository<Container>  {
    String COLUMN_GUID = "guid";
    String COLUMN_NAME = "name";
    String COLUMN_BARCODE = "barcode";
    String COLUMN_IS_MOBILE = "isMobile";
    String COLUMN_NAME_BARCODE = "nameBarcode";

    String ContainerRepositoryChanged = "ContainerRepositoryChanged";

    void deleteAllAndAddContainers(Container[] containers);
    Container get(String containerGuid);
    List<Container> getContainers();
    /**
     * The caller must close the returned Cursor.
     */
    Cursor getContainerNameBarcode(CharSequence nameBarcodeFilter, boolean isMobile);
}

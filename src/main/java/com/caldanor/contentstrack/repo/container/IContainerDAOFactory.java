/*
 * Extends the base DAO factory for ContainerEntity with one method that builds the container local
 * source from an Android Context.
 */
package com.caldanor.contentstrack.repo.container;

import android.content.Context;

import com.caldanor.contentstrack.database.entities.ContainerEntity;
import com.caldanor.contentstrack.repo.IBaseDAOFactory;

public interface IContainerDAOFactory extends IBaseDAOFactory<ContainerEntity> {
    IContainerLocalSource createContainerRepositoryInstance(Context context);
}

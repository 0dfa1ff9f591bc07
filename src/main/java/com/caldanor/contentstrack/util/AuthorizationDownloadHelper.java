/*
 * Keeps locally stored authorization templates in step with a server. It reports the stored server
 * IDs and dates, fetches single templates, saves each one as a database record plus an HTML file
 * in the template directory, and deletes files and records by server ID. Network calls go through
 * the supplied NetworkExecutor, and records go through a DAO built from the context. The
 * _templates list is filled by the first call that reads the database and is then reused by
 * deleteAuthorizationTemplates, which reloads it only while it is still null.
 */
package com.caldanor.contentstrack.util;

import android.content.Context;

import com.caldanor.contentstrack.database.entities.AuthorizationTemplateEntity;
import com.caldanor.contentstrack.database.repository.dao.AuthorizationTemplateDAO;
import com.caldanor.contentstrack.database.repository.repository_factory.AuthorizationTemplateRepositoryFactory;
import com.caldanor.contentstrack.model.web_api.AuthorizationTemplateFull;
import com.caldanor.contentstrack.model.web_api.AuthorizationUpdates;
import com.caldanor.contentstrack.networking.NetworkExecutor;
import com.caldanor.contentstrack.networking.NetworkResponse;
import com.caldanor.contentstrack.networking.interfaces.IAuthorizationApi;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class AuthorizationDownloadHelper {
    private final AuthorizationTemplateDAO _repository;
    /**
     * Cache of stored templates: getCurrentAuthData reloads it, deleteAuthorizationTemplates fills
     * it only when null, and saveAuthorizationTemplate does not update it.
     */
    private List<AuthorizationTemplateEntity> _templates;
    private final NetworkExecutor<IAuthorizationApi> _authorizationApi;

    public AuthorizationDownloadHelper(Context context, NetworkExecutor<IAuthorizationApi> networkExecutor) {
        _repository = new AuthorizationTemplateRepositoryFactory().createRepositoryInstance(context);
        _authorizationApi = networkExecutor;
    }

    /**
     * Reloads _templates from the DAO on every call and maps server ID to date. A null result
     * yields an empty map, and a repeated server ID keeps the last date seen.
     */
    private HashMap<String, String> getCurrentAuthData() {
        HashMap<String, String> authData = new HashMap<>();

        _templates = _repository.getAuthorizationTemplates();
        if (_templates != null) {
            for (AuthorizationTemplateEntity template : _templates) {
                authData.put(template.getServerId(), template.getDate());
            }
        }

        return authData;
    }

    /**
     * Both paths are made canonical, which resolves '..' segments and symbolic links, before the
     * prefix test. Appending the separator means only entries below the directory pass: with a
     * base of /t/templates, /t/templates/a.html passes, while /t/templates2/a.html and the
     * directory itself fail. An IOException counts as outside.
     */
    private static boolean isInTemplateDirectory(String pathName, FilePathUtil pathUtil) {
        try {
            String base = new File(pathUtil.getTemplateDirectory()).getCanonicalPath();
            String target = new File(pathName).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException exception) {
            return false;
        }
    }

    /**
     * Adds the .html extension itself and overwrites any existing file; a failure is only logged,
     * so callers are not told.
     */
    private void writeToFile(String data, String pathName) {
        try {
            FileWriter fw = new FileWriter(pathName +".html", false);
            fw.write(data);
            fw.close();
        } catch (IOException exception) {
            Timber.e(exception, "File write failed: %s", exception.getMessage());
        }
    }

    /**
     * Sends the map of stored server IDs to dates and returns the executor's response unchanged,
     * so handling success or failure is left to the caller.
     */
    public NetworkResponse<AuthorizationUpdates> checkForAuthorizationUpdates() {
        final HashMap<String, String> authData = getCurrentAuthData();

        NetworkResponse<AuthorizationUpdates> response =
                _authorizationApi.execute(api -> api.updateAuthorization(authData));

        return response;
    }

    /**
     * ids must not be null. A template's record is deleted only when its file path lies inside the
     * template directory and File.delete returned true, so a record whose file was already missing
     * stays.
     */
    public void deleteAuthorizationTemplates(List<String> ids, FilePathUtil pathUtil) {
        if (_templates == null) {
            _templates = _repository.getAuthorizationTemplates();
        }

        ArrayList<AuthorizationTemplateEntity> deleteTemplates = new ArrayList<>();
        for (AuthorizationTemplateEntity template : _templates) {
            if (ids.contains(template.getServerId())) {
                String pathName = pathUtil.getTemplateFilePath(template.getServerId());
                if (!isInTemplateDirectory(pathName, pathUtil)) {
                    continue;
                }

                boolean success = new File(pathName).delete();
                if (success) {
                    deleteTemplates.add(template);
                }
            }
        }

        // delete the records whose files were removed, if there are any
        if (deleteTemplates.size() > 0) {
            _repository.deleteAll(deleteTemplates.toArray(new AuthorizationTemplateEntity[0]));
        }
    }

    /**
     * Returns the content only for a NetworkResponse.Success; any other response gives null.
     */
    public AuthorizationTemplateFull requestAuthorizationTemplate(String templateId) {
        AuthorizationTemplateFull authTemplate = null;

        NetworkResponse<AuthorizationTemplateFull> response =
                _authorizationApi.execute(api -> api.getAuthorizationTemplate(templateId));

        if (response instanceof NetworkResponse.Success) {
            authTemplate = response.getContent();
        }

        return authTemplate;
    }

    public void saveAuthorizationTemplate(AuthorizationTemplateFull template, FilePathUtil pathUtil) {
        // Records the data in an authorization template entity object, inserts the
        // entity object into the database, and saves the authorization template in
        // a html file
        String pathName = pathUtil.getTemplateDirectory() + template.getGuid();
        // The check adds .html to match the name writeToFile will create, so the path that is
        // tested is the path that gets written.
        if (!isInTemplateDirectory(pathName + ".html", pathUtil)) {
            return;
        }

        AuthorizationTemplateEntity authTemplate =
                new AuthorizationTemplateEntity(0L, template.getDate(),
                        template.getName(), template.getGuid());
        _repository.insert(authTemplate);

        writeToFile(template.getData(), pathName);
    }
}
